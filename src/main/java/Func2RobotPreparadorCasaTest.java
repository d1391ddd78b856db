import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.jgamegrid.Location;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Direccion;
import pmyoo.RobotPreparador;
import pmyoo.Tarea;

/**
 * The order-picking robot's way home and its reaction to a box ahead, in a SimAlmacen4 scene.
 */
@NoMain
public class Func2RobotPreparadorCasaTest {
	private RobotPreparador robot;
	private Actor robotA;
	private String testClass = "RobotPreparador.";

	@Before
	public void setUp() {
		// Each test builds its own scene, and with it a new static stock in SimAlmacen4.
		robot = new SimAlmacen4().getRobot();
		robotA = LegoRobot.getRobot();
	}

	@After
	public void tearDown() {
		GameGrid gg = LegoRobot.getGameGrid();
		robot.getLegoRobot().exit();
		gg.dispose();
		gg.stopGameThread();
	}

	// A robot that misses home would follow the lines for ever.
	@Test(timeout = 60000)
	public void testIrAcasa() {
		// Free on the black line between the green and the yellow rows, facing east.
		robotA.setLocation(new Location(230, 447));
		// Any task but EN_CASA, so that the check below proves pressed() set EN_CASA.
		robot.setTarea(Tarea.LIBRE);
		robot.irAcasa();
		assertEquals(testClass + "irAcasa(): Al chocar con la barra deberi'a de estar EN_CASA",
				Tarea.EN_CASA, robot.getTarea());
		// The touch listener backs the robot off, turns it round and parks it.
		Tools.delay(3000);
		// released() calls the overriding darLaVuelta(), which turns direccion from OESTE, set by
		// irAcasa's first turn, back to ESTE.
		assertEquals(testClass + "irAcasa(): Deberi'a de acabar mirando al ESTE", Direccion.ESTE, robot.getDireccion());
		assertTrue(testClass + "irAcasa(): Deberi'a de acabar aparcado fuera de casa",
				robotA.getX() >= 50 && robotA.getX() < 105);
		double direccion = robotA.getDirection();
		assertEquals(testClass + "irAcasa(): Deberi'a de acabar mirando al ESTE",
				0.0, Math.min(direccion, 360 - direccion), 30.0);
	}

	@Test
	public void testNear() {
		robot.setTarea(Tarea.LIBRE);
		robot.adelante();
		// near() is called by hand with a made-up distance. It ignores the distance and acts on
		// tarea alone, so with LIBRE the motors keep running.
		robot.near(SensorPort.S3, 10);
		assertEquals(testClass + "near(): Solo buscando caja debe de parar", Tarea.LIBRE, robot.getTarea());
		assertTrue(testClass + "near(): Solo buscando caja debe de parar", robot.getMotorI().isMoving());
		robot.setTarea(Tarea.BUSCANDO_CAJA);
		robot.near(SensorPort.S3, 10);
		assertEquals(testClass + "near(): Buscando caja debe de pasar a CARGANDO", Tarea.CARGANDO, robot.getTarea());
		assertFalse(testClass + "near(): Buscando caja debe de parar",
				robot.getMotorI().isMoving() || robot.getMotorD().isMoving());
	}
}
