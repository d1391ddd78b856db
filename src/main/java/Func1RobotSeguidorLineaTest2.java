import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.Tools;
import ch.aplu.robotsim.TouchSensor;

import java.awt.Color;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.RobotSeguidorLinea;

/**
 * Separate class for buscarFila, with the same setUp and tearDown as the first test class.
 */
@NoMain
public class Func1RobotSeguidorLineaTest2 {
	private SimAlmacen1 simulador;
	private RobotSeguidorLinea robot;
	private LegoRobot legorobot;
	private Actor robotA;
	private Motor motorI, motorD;
	private ColorSensor cs;
	private TouchSensor ts;
	private String testClass = "RobotSeguirdorLinea.";

	@Before
	public void setUp() throws Exception {
		simulador = new SimAlmacen1();
		robot = simulador.getRobot();
		legorobot = robot.getLegoRobot();
		robotA = LegoRobot.getRobot();
		motorI = robot.getMotorI();
		motorD = robot.getMotorD();
		motorI.stop();
		motorD.stop();
		cs = robot.getColorSensor();
		ts = robot.getTouchSensor();
		robot.setVelocidad(50);
	}

	@After
	public void tearDown() {
		GameGrid gg = LegoRobot.getGameGrid();
		legorobot.exit();
		gg.dispose();
		gg.stopGameThread();
		legorobot = null;
	}

	private void delay(int tiempo) {
		try {
			Thread.sleep(tiempo);
		} catch (InterruptedException e) {
		}
	}

	private void adelante() {
		motorI.forward();
		motorD.forward();
	}

	private void parar() {
		motorI.stop();
		motorD.stop();
	}

	private void darLaVuelta() {
		parar();
		motorD.forward();
		motorI.backward();
		Tools.delay(1350);
		parar();
	}

	@Test
	public void testBuscarFila() {
		final int ERROR_DIRECCION = 15;
		// Row search runs at speed 60 instead of the setUp default of 50; the expected x positions
		// assume this speed.
		robot.setVelocidad(60);
		String mensaje1;
		String mensaje2;
		mensaje1 = testClass
				+ "buscarFila(): Debe de buscar la fila del color indicado por para'metro y parar";
		int x = robotA.getX();
		Color rojo = ColorAlmacen.ROJO.getColor();
		robot.buscarFila(rojo);
		parar();
		// Stopping on either the target colour or white counts as finding the row, since the
		// sensor may stop on its edge.
		boolean resultado = cs.getColor().equals(ColorAlmacen.ROJO.getColor());
		resultado = resultado
				|| cs.getColor().equals(ColorAlmacen.BLANCO.getColor());
		Assert.assertTrue(mensaje1, resultado);
		// The red row is expected near x=122 and the green row near x=199, each within 15 cells.
		Assert.assertEquals(mensaje1, 122.0, robotA.getX(), ERROR_DIRECCION);
		mensaje2 = testClass
				+ "seguirBorde(): Al finalizar los motores deberi'an de estar parados.";
		Assert.assertFalse(mensaje2, motorI.isMoving() || motorD.isMoving());

		// The second search starts where the first one stopped, so its expected x is an absolute
		// position.
		robot.buscarFila(ColorAlmacen.VERDE.getColor());
		parar();
		resultado = cs.getColor().equals(ColorAlmacen.VERDE.getColor());
		resultado = resultado
				|| cs.getColor().equals(ColorAlmacen.BLANCO.getColor());
		Assert.assertTrue(mensaje1, resultado);
		Assert.assertEquals(mensaje1, 199.0, robotA.getX(), ERROR_DIRECCION);
		Assert.assertFalse(mensaje2, motorI.isMoving() || motorD.isMoving());
	}

	// ----------------------------------------------------
	// Funciones del campo sensores
	// ----------------------------------------------------

	private void prepararChoqueObstaculo() {
		adelante();
		Tools.delay(300);
		parar();
		darLaVuelta();
		parar();
		adelante();
		Tools.delay(950);
		parar();
	}

}
