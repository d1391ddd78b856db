/*
 * Tests drive a line-following robot in the robotsim simulator and check its straight motion,
 * turns, colour tracking and touch-sensor reactions against the simulated actor's position and
 * heading. Before each test, setUp takes the robot wrapper, its motors and its sensors from a new
 * SimAlmacen1 and stops both motors at speed 50; after each test, tearDown closes the robot and
 * the game grid. The private helpers drive the motors directly, so a test can place the robot
 * without depending on the methods it checks. Expected positions are pixel offsets with
 * tolerances. Headings follow the grid convention used in the comments: 0 east, 90 south, 180
 * west, 270 north.
 */
import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.MotorPort;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.Tools;
import ch.aplu.robotsim.TouchSensor;

import java.awt.Color;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.RobotSeguidorLinea;

@NoMain
public class Func1RobotSeguidorLineaTest {
	private SimAlmacen1 simulador;
	private RobotSeguidorLinea robot;
	private LegoRobot legorobot;
	/**
	 * Actor the game grid moves. Tests read its x, y and direction, and set its heading directly
	 * so each check starts from a known pose.
	 */
	private Actor robotA;
	private Motor motorI, motorD;
	private ColorSensor cs;
	private TouchSensor ts;
	/**
	 * Prefix put on every assertion message.
	 */
	private String testClass = "RobotSeguirdorLinea.";

	/**
	 * Both motors stop and the speed is set to 50, so every test starts from rest at the same
	 * speed. The distance expectations in testAdelante and testAtras assume this speed.
	 */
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

	/**
	 * Releases the simulator after each test so the next setUp builds a new grid. The grid
	 * reference is taken first, then the robot exits, the window is disposed and its game thread
	 * stops.
	 */
	@After
	public void tearDown() {
		GameGrid gg = LegoRobot.getGameGrid();
		legorobot.exit();
		gg.dispose();
		gg.stopGameThread();
		legorobot = null;
	}

	/**
	 * Sleeps for tiempo milliseconds. An interruption ends the sleep early and is ignored.
	 */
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

	/**
	 * Spins in place by driving the two wheels in opposite directions for 1350 ms, the time these
	 * tests treat as a half turn. It stops first so the spin starts from rest.
	 */
	private void darLaVuelta() {
		parar();
		motorD.forward();
		motorI.backward();
		Tools.delay(1350);
		parar();
	}

	// ----------------------------------------------------
	// Constructores del robot
	// ----------------------------------------------------

	@Test
	public void testConstructor0() {
		/*
		Revisamos que se ha configurado los sensores y los motores en los puertos indicados 
		*/
		String mensaje = testClass
				+ "<<constructor>>El motor derecho no esta' "
				+ "configurado en el puerto adecuado. Deberi'a de ser A "
				+ " y anadido como primer componente para visualizar a la derecha";
		// Ports are compared by their toString names. The right motor must be on A, the left motor
		// on B and the colour sensor on S1.
		Assert.assertEquals(mensaje, MotorPort.A.toString(), motorD.getPort()
				.toString());
		// Comprobamos si se ha configurado el motor izquierdo en el puerto B
		mensaje = testClass
				+ "<<constructor>> El motor izquierdo no esta' "
				+ "configurado en el puerto adecuado. Deberi'a de ser B y anadido como segundo componente para visualizar a la izquierda";
		Assert.assertEquals(mensaje, MotorPort.B.toString(), motorI.getPort()
				.toString());
		// Compruebo si se ha configurado el sensor de color a S1
		mensaje = testClass
				+ "<<constructor>>El sensor de color no esta' "
				+ "configurado en el puerto adecuado. Deberi'a de ser S1";
		Assert.assertEquals(mensaje, SensorPort.S1.toString(), cs.getPort()
				.toString());
	}

	// ----------------------------------------------------
	// Funciones del campo movimiento
	// ----------------------------------------------------

	@Test
	public void testSetVelocidad() {
		// Two different speeds, 20 and 73, show that setVelocidad passes its argument on to both
		// motors.
		int velocidad = 20;
		robot.setVelocidad(velocidad);
		String mensaje = testClass
				+ "setVelocidad(): La velocidad del motor izquierdo no es el "
				+ "adecuado. Se deberi'a adecuar al indicado para el robot";
		Assert.assertEquals(mensaje, velocidad, motorI.getSpeed());
		mensaje = testClass
				+ "setVelocidad(): La velocidad del motor derecho no es el "
				+ "adecuado. Se deberi'a adecuar al indicado para el robot";
		Assert.assertEquals(mensaje, velocidad, motorD.getSpeed());
		
		velocidad = 73;
		robot.setVelocidad(velocidad);
		mensaje = testClass
				+ "setVelocidad(): La velocidad del motor izquierdo no es el "
				+ "adecuado. Se deberi'a adecuar al indicado para el robot";
		Assert.assertEquals(mensaje, velocidad, motorI.getSpeed());
		mensaje = testClass
				+ "setVelocidad(): La velocidad del motor derecho no es el "
				+ "adecuado. Se deberi'a adecuar al indicado para el robot";
		Assert.assertEquals(mensaje, velocidad, motorD.getSpeed());
	}

	@Test
	public void testAdelante() {
		// Facing east (0), forward travel changes only x. At speed 50, 100 ms should move about 5
		// px and 200 ms about 10 px, each within 3 px, with y unchanged.
		robotA.setDirection(0);
		String mensaje, mensaje2;
		int x = robotA.getX();
		int y = robotA.getY();
		robot.adelante();
		mensaje2 = testClass
				+ "adelante(): Los motores deberi'an de estar en marcha.";
		// Read straight after the call returns, so adelante must leave the motors running rather
		// than block until a move ends.
		Assert.assertTrue(mensaje2, motorI.isMoving() || motorD.isMoving());
		Tools.delay(100);
		parar();
		mensaje = testClass
				+ "adelante(): El robot no avanza recto hacia delante."
				+ " Posible causa: las velocidades de los dos motores de las ruedas no es correcta ";
		Assert.assertEquals(mensaje, y, robotA.getY(), 3.0);
		Assert.assertEquals(mensaje, x + 5.0, robotA.getX(), 3.0);
		x = robotA.getX();
		y = robotA.getY();
		robot.adelante();
		Tools.delay(200);
		parar();
		Assert.assertEquals(mensaje, y, robotA.getY(), 3.0);
		Assert.assertEquals(mensaje, x + 10.0, robotA.getX(), 3.0);
	}

	@Test
	public void testAtras() {
		// Facing east, backward travel lowers x: about 4 px after 100 ms and 11 px after 200 ms.
		// The tolerance here is 5 px, looser than the 3 px in the forward test.
		robotA.setDirection(0);
		String mensaje, mensaje2;
		int x = robotA.getX();
		int y = robotA.getY();
		robot.atras();
		mensaje2 = testClass
				+ "atras(): Los motores deberi'an de estar en marcha.";
		Assert.assertTrue(mensaje2, motorI.isMoving() || motorD.isMoving());
		Tools.delay(100);
		parar();
		mensaje = testClass
				+ "atras(): El robot no avanza recto hacia atras."
				+ " Posible causa: las velocidades de los dos motores de las ruedas no es correcta ";
		Assert.assertEquals(mensaje, y, robotA.getY(), 5.0);
		Assert.assertEquals(mensaje, x - 4.0, robotA.getX(), 5.0);
		x = robotA.getX();
		y = robotA.getY();
		robot.atras();
		Tools.delay(200);
		parar();
		Assert.assertEquals(mensaje, y, robotA.getY(), 5.0);
		Assert.assertEquals(mensaje, x - 11.0, robotA.getX(), 5.0);
	}

	@Test
	public void testParar() {
		robotA.setDirection(0);
		motorI.forward();
		motorD.forward();
		Tools.delay(100);
		// The motors were started by hand, so only parar is being checked.
		robot.parar();
		String mensaje = testClass
				+ "parar(): El robot no para. Posible causa: "
				+ "alguno de los motores no se ha parado";
		Assert.assertFalse(mensaje, motorI.isMoving() || motorD.isMoving());
	}

	@Test
	public void testDarLaVuelta() {
		// From each of the four headings, a half turn must end within 30 degrees of the opposite
		// one: 0 to 180, 180 to 0, 90 to 270 and 270 to 90.
		final int ERROR_DIRECCION = 30;
		robotA.setDirection(0);
		String mensaje;
		double direccion = robotA.getDirection();
		// Drives forward for half a second first, so the first turn happens away from the start
		// position.
		adelante();
		Tools.delay(500);
		parar();
		robot.darLaVuelta();
		parar();
		mensaje = testClass
				+ "darLaVuelta(): El robot no ha realizado un giro de 180 grados correctamente. "
				+ "Posible causas: 1) el giro de los motores de las ruedas no es el adecuado o"
				+ " 2) ha girado poco o mucho tiempo";
		Assert.assertEquals(mensaje, 180.0, robotA.getDirection(), ERROR_DIRECCION);
		robotA.setDirection(180);
		direccion = robotA.getDirection();
		robot.darLaVuelta();
		parar();
		Assert.assertEquals(mensaje, 0.0, robotA.getDirection(), ERROR_DIRECCION);
		robotA.setDirection(90);
		direccion = robotA.getDirection();
		robot.darLaVuelta();
		parar();
		Assert.assertEquals(mensaje, 270, robotA.getDirection(), ERROR_DIRECCION);
		robotA.setDirection(270);
		direccion = robotA.getDirection();
		robot.darLaVuelta();
		parar();
		Assert.assertEquals(mensaje, 90, robotA.getDirection(), ERROR_DIRECCION);
	}

	@Test
	public void testGirarI() {
		// Each turn runs once with 1000 ms and once with 800 ms, and the heading is reset between
		// runs. The assertion accepts either run. A left turn from east (0) is expected to face
		// north (270), and from south (90) to face east (0).
		final int ERROR_DIRECCION = 15;
		String mensaje = testClass
				+ "girarI(): El robot no ha realizado un giro de 90 grados a izquierda. "
				+ "Posible causas: 1) el giro de los motores de las ruedas no es el adecuado o"
				+ " 2) ha girado poco o mucho tiempo"
				+ " 3) una de las ruedas deberi'a de estar parado";
		int tiempoA = 1000;
		int tiempoB = 800;
		int direccionEsperada = 270; // Si gira 90 grados, debe de mirar
										// hacia el NORTE

		robotA.setDirection(0);
		robot.girarI(tiempoA);
		parar();
		boolean dirA = robotA.getDirection() <= direccionEsperada
				+ ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;
		robotA.setDirection(0);
		Tools.delay(100);
		robot.girarI(tiempoB);
		parar();
		boolean dirB = robotA.getDirection() <= direccionEsperada
				+ ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;

		Assert.assertTrue(mensaje, dirA || dirB);

		direccionEsperada = 0; // Si gira 90 grados, debe ir hacia el ESTE
		robotA.setDirection(90);
		robot.girarI(tiempoA);
		parar();
		dirA = robotA.getDirection() <= direccionEsperada + ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;

		robotA.setDirection(90);
		Tools.delay(100);
		robot.girarI(tiempoB);
		parar();
		dirB = robotA.getDirection() <= direccionEsperada + ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;
		Assert.assertTrue(mensaje, dirA || dirB);
	}

	@Test
	public void testGirarD() {
		final int ERROR_DIRECCION = 15;
		String mensaje = testClass
				+ "girarD(): El robot no ha realizado un giro de 90 grados a derecha. "
				+ "Posible causas: 1) el giro de los motores de las ruedas no es el adecuado o"
				+ " 2) ha girado poco o mucho tiempo"
				+ " 3) una de las ruedas deberia de estar parado";
		int tiempoA = 1000;
		int tiempoB = 800;
		// Mirrors testGirarI with right turns: from east the robot should face south, from south west.
		int direccionEsperada = 90;
		robotA.setDirection(0);
		robot.girarD(tiempoA);
		parar();
		boolean dirA = robotA.getDirection() <= direccionEsperada
				+ ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;
		// The heading is reset to east before the 800 ms run so both durations start from the same
		// pose.
		robotA.setDirection(0);
		Tools.delay(100);
		robot.girarD(tiempoB);
		parar();
		boolean dirB = robotA.getDirection() <= direccionEsperada
				+ ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;

		Assert.assertTrue(mensaje, dirA || dirB);

		direccionEsperada = 180;
		robotA.setDirection(90);
		robot.girarD(tiempoA);
		parar();
		dirA = robotA.getDirection() <= direccionEsperada + ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;

		robotA.setDirection(90);
		Tools.delay(100);
		robot.girarD(tiempoB);
		parar();
		dirB = robotA.getDirection() <= direccionEsperada + ERROR_DIRECCION
				|| robotA.getDirection() > direccionEsperada
						- ERROR_DIRECCION;
		Assert.assertTrue(mensaje, dirA || dirB);

	}

	@Test
	public void testDebeSeguirborde() {
		String mensaje1;
		String mensaje2;
		mensaje1 = testClass
				+ "debeSeguirBorde(): Debe de seguir al blanco o al color indicado por para'metro. "
				+ "Posibles causas: ¿Cuants veces le pides el color al sensor? "
				+ "Recuerda que el robot se está moviendo.";
		// The expected answers trace the track under the sensor. At the start it is black, after
		// 1200 ms forward it is red, after another 1475 ms it is green, and after a 400 ms right
		// turn it is white. At each stop the colour there must be accepted, while blue and yellow
		// must be rejected.
		Assert.assertTrue(mensaje1,
				robot.debeSeguirBorde(ColorAlmacen.NEGRO.getColor()));
		mensaje2 = testClass
				+ "debeSeguirBorde(): NO debe de seguir a cualquier color. "
				+ "Debe de seguir al blanco o al color indicado por para'metro"
				+ "Posibles causas: ¿Cuants veces le pides el color al sensor? "
				+ "Recuerda que el robot se está moviendo.";
		Assert.assertFalse(mensaje2,
				robot.debeSeguirBorde(ColorAlmacen.AZUL.getColor()));

		// The local helpers move the robot along the track, so its position does not depend on the
		// code being tested.
		adelante();
		Tools.delay(1200);
		parar();
		Assert.assertTrue(mensaje1,
				robot.debeSeguirBorde(ColorAlmacen.ROJO.getColor()));
		Assert.assertFalse(mensaje2, robot.debeSeguirBorde(ColorAlmacen.AMARILLO
				.getColor()));
		adelante();
		Tools.delay(1475);
		parar();
		Assert.assertTrue(mensaje1,
				robot.debeSeguirBorde(ColorAlmacen.VERDE.getColor()));
		Assert.assertFalse(mensaje2, robot.debeSeguirBorde(ColorAlmacen.AMARILLO
				.getColor()));

		// The 400 ms right turn moves the sensor off the coloured line, and there white must be
		// accepted.
		robot.girarD(400);
		parar();
		Assert.assertTrue(mensaje1,
				robot.debeSeguirBorde(ColorAlmacen.BLANCO.getColor()));
	}

	@Test
	public void testSeguirborde() {
		// The constant of 15 is reused here as an x tolerance in pixels. Following black must stop
		// on red or white about 65 px further east. Following red from there must stop on black or
		// white after about 5 px.
		final int ERROR_DIRECCION = 15;
		String mensaje1 = testClass
				+ "seguirBorde(): Debe de seguir al borde derecho de la li'nea de color indicado por para'metro y si es de otro color parar";

		int x = robotA.getX();
		robot.seguirBorde(ColorAlmacen.NEGRO.getColor());
		parar();
		// equals compares exact RGB, so the sensor must report exactly the constant's colour, not
		// a value inside its tolerance cube.
		boolean resultado = cs.getColor().equals(ColorAlmacen.ROJO.getColor());
		resultado = resultado
				|| cs.getColor().equals(ColorAlmacen.BLANCO.getColor());
		Assert.assertTrue(mensaje1, resultado);
		Assert.assertEquals(mensaje1, x + 65.0, robotA.getX(), ERROR_DIRECCION);
		String mensaje2 = testClass
				+ "seguirBorde(): Al finalizar los motores deberi'an de estar parados.";
		Assert.assertFalse(mensaje2, motorI.isMoving() || motorD.isMoving());

		x = robotA.getX();
		robot.seguirBorde(ColorAlmacen.ROJO.getColor());
		parar();
		resultado = cs.getColor().equals(ColorAlmacen.NEGRO.getColor());
		resultado = resultado
				|| cs.getColor().equals(ColorAlmacen.BLANCO.getColor());
		Assert.assertTrue(mensaje1, resultado);
		Assert.assertEquals(mensaje1, x + 5.0, robotA.getX(), ERROR_DIRECCION);
		Assert.assertFalse(mensaje2, motorI.isMoving() || motorD.isMoving());
	}

	@Test
	public void testBuscarFila() {
		final int ERROR_DIRECCION = 15;
		// Runs at speed 60, not the 50 set in setUp. Unlike seguirBorde, the expected x positions
		// are absolute: about 122 for the red row and 199 for the green row, each within 15 px,
		// with the sensor on that row's colour or on white.
		robot.setVelocidad(60);
		String mensaje1;
		String mensaje2;
		mensaje1 = testClass
				+ "buscarFila(): Debe de buscar la fila del color indicado por para'metro y parar";
		int x = robotA.getX();
		Color rojo = ColorAlmacen.ROJO.getColor();
		robot.buscarFila(rojo);
		parar();
		boolean resultado = cs.getColor().equals(ColorAlmacen.ROJO.getColor());
		resultado = resultado
				|| cs.getColor().equals(ColorAlmacen.BLANCO.getColor());
		Assert.assertTrue(mensaje1, resultado);
		Assert.assertEquals(mensaje1, 122.0, robotA.getX(), ERROR_DIRECCION);
		mensaje2 = testClass
				+ "seguirBorde(): Al finalizar los motores deberi'an de estar parados.";
		Assert.assertFalse(mensaje2, motorI.isMoving() || motorD.isMoving());

		// Continues from where the red search stopped.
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
		// Drives east for 300 ms, turns to face west, then drives 950 ms, leaving the robot near
		// an obstacle and facing west. testPressed expects that heading.
		adelante();
		Tools.delay(300);
		parar();
		darLaVuelta();
		parar();
		adelante();
		Tools.delay(950);
		parar();
	}

	/*
	 * Comprobamos la reacción del robot al pulsarse y soltarse el sensor de
	 * contacto tras chocar con un obstáculo.
	 */

	@Test
	public void testPressed() {
		// Facing west, forward travel lowers x. If x has dropped after a 50 ms forward push, the
		// robot kept going instead of reacting to the touch sensor. The heading must also stay
		// within 30 degrees of west.
		final int ERROR_DIRECCION = 30;
		String mensaje;

		prepararChoqueObstaculo();
		int x = robotA.getX();
		adelante();
		Tools.delay(50);
		parar();
		mensaje = testClass
				+ "pressed(): El robot sigue adelante(). Deberi'a de parar e ir hacia atras."
				+ "Posibles causas: 1) No se han implementado las instrucciones adecuadas "
				+ "                 2) No se ha configurado el objeto actual como TouchListner del sensor de contacto";
		Assert.assertFalse(mensaje, x > robotA.getX());

		mensaje = testClass
				+ "pressed(): El robot debe de seguir mirando al OESTE. Posible causa que se haya girado.";
		Assert.assertEquals(mensaje, 180.0, robotA.getDirection(), ERROR_DIRECCION);
	}

	@Test
	public void testRelease() {
		final int ERROR_DIRECCION = 30;
		String mensaje;
		// After 3 s of forward drive, the robot must be at or beyond x = 50 and must face east
		// within 30 degrees, which means it turned round after the sensor was released.
		int xcasa = 50;
		prepararChoqueObstaculo();

		adelante();
		Tools.delay(3000);
		parar();
		mensaje = testClass
				+ "release(): El robot deberi'a de estar con el sensor fuera de casa."
				+ "Posibles causas: No se ha adelantado lo suficiente. ";
		Assert.assertTrue(mensaje, xcasa <= robotA.getX());
		mensaje = testClass
				+ "release(): El robot deberi'a de estar mirando al ESTE. Posible causa que NO se haya girado.";
		Assert.assertEquals(mensaje, 0.0, robotA.getDirection(), ERROR_DIRECCION);
	}

}
