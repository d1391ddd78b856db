/*
 * JUnit tests that drive RobotPreparador inside the warehouse built by SimAlmacen4 and check both
 * its logical state (Tarea, Direccion, the arm's estado) and its real pose in the grid. Each test
 * gets a fresh simulator from setUp, which adds the boxes, copies the robot's motors and sensors
 * into fields, adds the RecogedorCaja actor to the grid and sets speed 50. tearDown exits the
 * robot and disposes the grid. Most tests place the robot actor directly with
 * setLocation/setDirection, set the matching Direccion, call one RobotPreparador method, stop the
 * motors and compare. Grid headings follow JGameGrid: 0 east, 90 south, 180 west, 270 north.
 */
import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.jgamegrid.Location;
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.MotorPort;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.Tools;
import ch.aplu.robotsim.TouchSensor;
import ch.aplu.robotsim.UltrasonicSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Direccion;
import pmyoo.RecogedorCaja;
import pmyoo.RobotPreparador;
import pmyoo.Tarea;

@NoMain
public class Func2RobotPreparadorTest {
	/**
	 * Recreated in every setUp; the robot and every hardware field below are read from it.
	 */
	private SimAlmacen4 simulador;
	private RobotPreparador robot;
	private LegoRobot legorobot;
	/**
	 * The grid actor behind the LegoRobot; tests use it to move the robot and to read its real
	 * heading and position, apart from the robot's own Direccion field.
	 */
	private Actor robotA;
	/**
	 * Left and right wheel motors, stopped in setUp and driven directly by the helper methods
	 * below.
	 */
	private Motor motorI;
	private Motor motorD;
	private ColorSensor cs;
	private TouchSensor ts;
	private UltrasonicSensor us;
	private RecogedorCaja recogedor;
	/**
	 * Prefix for every failure message, so the report names the class and method under test.
	 */
	private String testClass = "RobotPreparador.";
	
	@Before
	public void setUp() throws Exception {
		simulador= new SimAlmacen4();
		simulador.anadirCajasEscenario();
		robot= simulador.getRobot();
		legorobot= robot.getLegoRobot();
		robotA= legorobot.getRobot();
		motorI= robot.getMotorI();
		motorD= robot.getMotorD();
		// Both wheels are stopped so that no motion left over from construction changes the
		// heading and position checks.
		motorI.stop();
		motorD.stop();
		cs= robot.getColorSensor();
		ts= robot.getTouchSensor();
		us= robot.getUltrasonicSensor();
		recogedor= robot.getRecogedorCaja();
		// The arm is added to the same GameGrid as the robot, at (430, 60), before any test uses
		// it.
		legorobot.getGameGrid().addActor(recogedor, new Location(430,60));
		// Speed is fixed at 50 for every test, so timed movements cover the same distance from run
		// to run.
		robot.setVelocidad(50);
	}

	@After
	public void tearDown() {
		// The grid reference is taken before exit(), so the same grid can still be disposed and
		// its game thread stopped once the robot has exited.
		GameGrid gg= legorobot.getGameGrid();
		legorobot.exit();
		gg.dispose();
		gg.stopGameThread();
	}
	
	/**
	 * Sleeps for the given number of milliseconds; an interruption only ends the wait early.
	 */
	private void delay(int milissegundos){
		try {
			Thread.sleep(milissegundos);
		} catch (InterruptedException e) {
			
		}
	}
	
	/**
	 * Runs both wheels forward, so the robot drives straight until parar() is called.
	 */
	private void adelante(){
		motorI.forward();
		motorD.forward();
	}
	
	private void parar(){
		motorI.stop();
		motorD.stop();
	}
	
	/**
	 * Turns in place by running the right wheel forward and the left backward for 1350 ms, with
	 * the motors stopped both before and after.
	 */
	private void darLaVuelta(){
		parar();
		motorD.forward();
		motorI.backward();
		Tools.delay(1350);
		parar();
	}
	

	/* ----------------------------------------------------------------------------------------------------
	 * -------------------------------------    TEST CONSTRUCTOR    ---------------------------------------
	 * ----------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testConstructor0() {
		// The constructor must use this port layout: right motor A, left motor B, colour sensor
		// S1, arm motor C and ultrasonic sensor S3. Ports are compared through toString().
		String mensaje= testClass+"<<constructor>>El motor derecho no esta' configurado en el puerto adecuado."
				+" Deberi'a de ser A  y anadido como primer componente para visualizar a la derecha";
		assertEquals( mensaje, (MotorPort.A).toString(), motorD.getPort().toString() );
		mensaje= testClass+"<<constructor>> El motor izquierdo no esta' configurado en el puerto adecuado."
				+" Deberi'a de ser B y anadido como segundo componente para visualizar a la izquierda";
		assertEquals(mensaje, (MotorPort.B).toString(), motorI.getPort().toString() );
		mensaje= testClass+"<<constructor>>El sensor de color no esta' configurado en el puerto adecuado. Deberi'a de ser S1";
		assertEquals( mensaje, (SensorPort.S1).toString(), cs.getPort().toString() );
		mensaje= testClass+"<<constructor>>El motor del recogedor de caja no esta' configurado en el puerto adecuado. Deberi'a de ser C";
		assertEquals( mensaje, (MotorPort.C).toString(), recogedor.getMotor().getPort().toString() );
		mensaje= testClass+"<<constructor>>El sensor de distancia no esta' configurado en el puerto adecuado. Deberi'a de ser S3";
		assertEquals( mensaje, (SensorPort.S3).toString(), us.getPort().toString() );
		mensaje= testClass+"<<constructor>>La tarea del robot no es la adecuada. Al inicio deberi'a de ser EN_CASA";
		// The starting logical state must be EN_CASA facing ESTE. testDebeSeguirborde and
		// testDejarCaja rely on this task, since they never set one before their first call.
		assertEquals( mensaje, Tarea.EN_CASA, robot.getTarea() );
		mensaje= testClass+"<<constructor>>La direccion del robot no es la adecuada. Al inicio deberi'a de ser ESTE";
		assertEquals( mensaje, Direccion.ESTE, robot.getDireccion() );
	}

	/* ----------------------------------------------------------------------------------------------------
	 * --------------------------------------    TEST SETTERS    ------------------------------------------
	 * ----------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testSetDireccion() {
		// Two different values are set in turn, so a setter that ignores its argument or keeps one
		// fixed value fails one of the checks.
		String mensaje= testClass+"setDireccion(): La direccion del robot no es la adecuada. Posible causa:" +
				" no se actuailiza el atributo correctamente.";
		robot.setDireccion(Direccion.NORTE);
		assertEquals( mensaje, Direccion.NORTE, robot.getDireccion() );
		robot.setDireccion(Direccion.SUR);
		assertEquals( mensaje, Direccion.SUR, robot.getDireccion() );
	}

	@Test
	public void testSetTarea() {
		String mensaje= testClass+"setTarea(): La tarea del robot no es la adecuada. Posible causa:" +
				" no se actuailiza el atributo correctamente.";
		robot.setTarea(Tarea.CARGANDO);
		assertEquals( mensaje, Tarea.CARGANDO, robot.getTarea() );
		robot.setTarea(Tarea.LIBRE);
		assertEquals( mensaje, Tarea.LIBRE, robot.getTarea() );
	}

	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST 	DAR LA VUELTA    ---------------------------------------
	 * ----------------------------------------------------------------------------------------------------
	 */
	
	/**
	 *  comprueba que el robot es capaz de dar la vuelta dependiendo de la dirección incial
	 *  y que queda actualizada correctamente
	 */
	@Test
	public void testDarLaVuelta() {
		us.setTriggerLevel(0);
		robot.setDireccion(Direccion.ESTE);
		//Probamos primero ir de ESTE a OESTE
		robotA.setDirection(0);
		double direccion= robotA.getDirection();
		adelante();
		Tools.delay(500);
		parar();
		// parar() after each call makes sure no wheel is still running when the heading is read.
		robot.darLaVuelta();
		parar();
		String mensaje= testClass+"darLaVuelta(): El robot no ha realizado un giro de 180 grados correctamente. "
				+"Posible causas: No se reutilza el me'todo heredado";
		// With a tolerance of 10, a start at 0 must end anywhere from 170 to 190 degrees, and
		// Direccion must change from ESTE to OESTE.
		assertEquals( mensaje, 180.0, robotA.getDirection(), 10.0 );
		String mensaje2= testClass+"darLaVuelta(): La direccion del robot no es la adecuada. "
				+ "Posible causa: No se ha modificado la direccio'n del robot.";
		assertEquals( mensaje2, Direccion.OESTE, robot.getDireccion() );
		//Probamos ahora de OESTE a ESTE
		robot.setDireccion(Direccion.OESTE);
		robotA.setDirection(180.0);
		direccion= robotA.getDirection();
		robot.darLaVuelta();
		parar();
		assertEquals( mensaje, 0.0, robotA.getDirection(), 10.0 );
		assertEquals( mensaje2, Direccion.ESTE, robot.getDireccion() );
		//Probamos ahora de SUR a NORTE
		robot.setDireccion(Direccion.SUR);
		robotA.setDirection(90.0);
		direccion= robotA.getDirection();
		robot.darLaVuelta();
		parar();
		assertEquals( mensaje, 270.0, robotA.getDirection(), 10.0 );
		assertEquals( mensaje2, Direccion.NORTE, robot.getDireccion() );
		//Probamos ahora de NORTE a SUR
		robot.setDireccion(Direccion.NORTE);
		robotA.setDirection(270.0);
		direccion= robotA.getDirection();
		robot.darLaVuelta();
		parar();
		assertEquals( mensaje, 90.0, robotA.getDirection(), 10.0 );
		assertEquals( mensaje2, Direccion.SUR, robot.getDireccion() );
	}

	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST  DEBE SEGUIR BORDE    ---------------------------------------
	 * ----------------------------------------------------------------------------------------------------
	 */
	
	@Test
	public void testDebeSeguirborde() {
		us.setTriggerLevel(0);
		//Primero probamos que en la tarea CASA y CARGANDO no debe seguir al borde de la línea
		String mensaje3= testClass+"debeSeguirBorde(): Cuando el robot esta' EN_CASA o CARGANDO no debe de seguir al borde de la li'nea";
		// The robot is still EN_CASA from construction, so this first check covers EN_CASA without
		// calling setTarea.
		assertFalse( mensaje3, robot.debeSeguirBorde(ColorAlmacen.NEGRO.getColor()) );
		robot.setTarea(Tarea.CARGANDO);
		assertFalse( mensaje3, robot.debeSeguirBorde(ColorAlmacen.NEGRO.getColor()) );
		//Luego otras tareas si tiene que seguir al borde
		robot.setTarea(Tarea.BUSCANDO_FILA);
		Tools.delay(100);
		String mensaje1= testClass+"debeSeguirBorde(): Debe de seguir al blanco o al color indicado por para'metro."
				+" Posible causa: no se reutilza el me'todo heredado";
		// In BUSCANDO_FILA the edge must be followed for the colour passed in (NEGRO here).
		assertTrue( mensaje1, robot.debeSeguirBorde(ColorAlmacen.NEGRO.getColor()) );
		//Nunca debe de seguir a cualquier color
		String mensaje2= testClass+"debeSeguirBorde(): NO debe de seguir a cualquier color."
				+" Debe de seguir al blanco o al color indicado por para'metro."
				+" Posible causa: no se reutilza el me'todo heredado";
		// AZUL must give false, so a version that returns true for any colour fails.
		assertFalse( mensaje2, robot.debeSeguirBorde(ColorAlmacen.AZUL.getColor()) );
	}

	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST 	BUSCAR FILA    ---------------------------------------
	 * ----------------------------------------------------------------------------------------------------
	 */
	@Test
	public void testBuscarFila() {
		int xcasa= 50;
		int xtramoFinal= 300;
		int ycasa= 444;
		String mensaje3= testClass+"buscarFila(): El estado de la tarea no es correcta. "
				+"Posible causa: el estado de la tarea deberi'a de ser BUSCANDO_FILA";
		// From LIBRE, buscarFila must switch the task to BUSCANDO_FILA.
		robot.setTarea(Tarea.LIBRE);
		Tools.delay(100);
		robot.buscarFila(ColorAlmacen.ROJO.getColor());
		assertEquals( mensaje3, Tarea.BUSCANDO_FILA, robot.getTarea() );
		String mensaje4= testClass+"buscarFila(): Cuando el robot esta' DEJANDO_CAJA no se deberi'a"
				+" haber cambiado de tarea. Posible causa: que el estado de la tarea se cambia siempre";
		// The robot is moved to (300, 444) and put in DEJANDO_CAJA. buscarFila must leave that
		// task unchanged, so it cannot set BUSCANDO_FILA in every case.
		robotA.setLocation(new Location(xtramoFinal,ycasa));
		robot.setTarea(Tarea.DEJANDO_CAJA);
		Tools.delay(100);
		robot.buscarFila(ColorAlmacen.NARANJA.getColor());
		assertEquals( mensaje4, Tarea.DEJANDO_CAJA, robot.getTarea() );	
	}
	
	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST 	GIRAR     --------------
	 * -------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testGirar() {
		// Allowed heading error in degrees, wider than the 10 used in testDarLaVuelta.
		final int ERROR_DIRECCION= 25;
		String mensaje= testClass+"girar(): El robot no ha realizado un giro de 90 grados. "
				+"Posible causas: 1) el giro de los motores de las ruedas no es el adecuado o"
				+" 2) ha girado poco o mucho tiempo"
				+" 3) una de las ruedas deberi'a de estar parado";
		String mensaje2= testClass+"girar(): La direccion del robot no es la adecuada. "
				+ "Posible causa: No se ha modificado la direccio'n del robot.";
		// Expected results: ESTE 0 becomes NORTE 270, SUR 90 becomes ESTE 0, and OESTE 180 becomes
		// NORTE 270, each within 25 degrees. The way the quarter turn goes therefore depends on
		// the starting Direccion: counter-clockwise in the first two cases, clockwise in the
		// third.
		robot.setDireccion(Direccion.ESTE);
		robotA.setDirection(0);
		Tools.delay(30);
		robot.girar();
		parar();
		assertEquals(mensaje,270.0,robotA.getDirection(),ERROR_DIRECCION);
		assertEquals(mensaje2,Direccion.NORTE,robot.getDireccion());
		robot.setDireccion(Direccion.SUR);
		robotA.setDirection(90);
		Tools.delay(30);
		robot.girar();
		parar();
		assertEquals(mensaje,0.0,robotA.getDirection(),ERROR_DIRECCION);
		assertEquals(mensaje2,Direccion.ESTE,robot.getDireccion());
		robot.setDireccion(Direccion.OESTE);
		robotA.setDirection(180);
		Tools.delay(30);
		robot.girar();
		parar();
		assertEquals(mensaje,270.0,robotA.getDirection(),ERROR_DIRECCION);
		assertEquals(mensaje2,Direccion.NORTE,robot.getDireccion());
	}
	
	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST 	BUSCAR CAJA     --------------
	 * -------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testBuscarCaja() {
		final int ERROR_DIRECCION= 30;
		final int DISTANCIA= 30;
		String mensaje= testClass+"buscarCaja(): Se esperaba que el robot parase delante de la caja. "
				+"Posibles causas: que el robot 1) no ha encontrado la fila del color indicado "
				+"o 2) ha girado poco o demasiado"
				+"o 3) no sigue bien el borde del color indicado";
		
		String mensaje2= testClass+"buscarCaja(): Se esperaba que el robot estuviera direccio'n NORTE. "
				+"Posibles causas: No se cambia el estado de la direccion";
		
		String mensaje3= testClass+"buscarCaja(): Se esperaba que el robot parara delante de la caja a "+DISTANCIA+"cm."
				+ "Posibles causas:  El robot no se ha detenido porque puede haber algu'n otro metodo que lo ponga en marcha. "
				+ "Posibles causas: 1) No se ha establecido el limite de distancia(triggerLevel) al sensor de distancia"
				+"\t\t\t\t 2) No se ha implementado correctamente el me'todo near()"
				+"\t\t\t\t 3) No se ha cambiado el estado de la tarea ";
		// The robot starts where the simulator left it after setUp, with no explicit placement,
		// and searches for the ROJO row. DISTANCIA is used only in the message text.
		robot.buscarCaja(ColorAlmacen.ROJO.getColor());
		assertEquals(mensaje,270.0,robotA.getDirection(),ERROR_DIRECCION);
		assertEquals(mensaje2,Direccion.NORTE,robot.getDireccion());
		// After the search it must face NORTE (270 ± 30) with y within 10 of 300, the point where
		// the messages expect it to stop in front of the box.
		assertEquals(mensaje3,300.0,robotA.getY(),10.0);
	}
	
	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST  CARGAR CAJA     --------------
	 * -------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testCargarCaja() {
		String mensaje= testClass+"cargarCaja(): Se esperaba que el robot estuviera CARGANDO, direccion NORTE"
				+" y el recogedorDeCaja bajado. "
				+"Posibles causas: que el robot 1) no se ha modificado el estado de la tarea "
				+"o 2) no se ha bajado el recogedor de caja"
				+"o 3) se ha dado la vuelta y no deberi'a de haber dado la vuelta";
		//Posicionar en x=125, y=300
		int xfila1= 125;
		int yfila1= 300;
		// Placed at (125, 300) facing north, the pose testBuscarCaja expects after finding the
		// ROJO box, and put in BUSCANDO_CAJA.
		robotA.setLocation(new Location(xfila1,yfila1));
		robotA.setDirection(270);
		robot.setDireccion(Direccion.NORTE);
		robot.setTarea(Tarea.BUSCANDO_CAJA);
		Tools.delay(30);
		robot.cargarCaja(ColorAlmacen.ROJO.getColor());
		parar();
		// After loading, the task must be CARGANDO and recogedor.getEstado() must be false. The
		// heading delta of 0 means cargarCaja must not turn the robot at all.
		assertEquals(mensaje, Tarea.CARGANDO, robot.getTarea());
		assertFalse(mensaje, recogedor.getEstado());
		assertEquals(mensaje, Direccion.NORTE, robot.getDireccion());
		assertEquals(mensaje, 270.0, robotA.getDirection(),0);
	}
	
	/* ----------------------------------------------------------------------------------------------------
	 * -----------------------------    TEST   DESCARGAR CAJA     --------------
	 * -------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testDescargarCaja() {
		String mensaje= testClass+"descargarCaja(): Se esperaba que el robot estuviera LIBRE, direccion ESTE"
				+" y el recogedorDeCaja elevado. "
				+"Posibles causas: que el robot 1) no se ha modificado el estado de la tarea "
				+"o 2) no se ha cargado la caja correctamente"
				+"o 3) se ha dado la vuelta y no deberi'a de haber dado la vuelta";

		int xcarga= 430;
		int ylinea= 444;
		// Placed at (430, 444) facing ESTE. cargarCaja is called first so that descargarCaja
		// starts from a loaded robot.
		robotA.setLocation(new Location(xcarga,ylinea));
		robotA.setDirection(0);
		robot.setDireccion(Direccion.ESTE);
		robot.setTarea(Tarea.BUSCANDO_CAJA);
		Tools.delay(30);
		robot.cargarCaja(ColorAlmacen.ROJO.getColor());
		robot.descargarCaja();
		parar();
		// After unloading: LIBRE, arm estado true (the opposite of after cargarCaja), and still
		// ESTE with a heading of exactly 0.
		assertEquals(mensaje, Tarea.LIBRE, robot.getTarea());
		assertTrue(mensaje, recogedor.getEstado());
		assertEquals(mensaje, Direccion.ESTE, robot.getDireccion());
		assertEquals(mensaje, 0.0, robotA.getDirection(),0);
	}

	/* ----------------------------------------------------------------------------------------------------
	 * ----------------------------------    TEST  DEJAR CAJA     --------------
	 * -------------------------------------------------------------------------------------------------
	 */

	@Test
	public void testDejarCaja() {
		final int ERROR_DIRECCION= 30;
		String mensaje= testClass+"dejarCaja(): Se esperaba que el robot estuviera en la zona de carga (color NARANJA), LIBRE, direccion ESTE"
				+" y el recogedorDeCaja bajado. "
				+"Posibles causas: que el robot 1) no ha seguido correctamente a la línea de color indicada"
				+"o 2) no se ha modificado el estado de la tarea "
				+"o 3) no se ha modificado la direccion"
				+"o 4) no se ha elevado el recogedor de caja"
				+"o 5) se ha dado la vuelta y no deberi'a de haber dado la vuelta"
				+"o 6) cargarCaja() todavi'a no est'a corregido";
		int xfila1= 125;
		int yfila1= 330;
		// Starts at (125, 330) facing SUR with no task set, so cargarCaja runs from the task the
		// constructor left (EN_CASA).
		robotA.setLocation(new Location(xfila1,yfila1));
		robotA.setDirection(90);
		robot.setDireccion(Direccion.SUR);
		robot.cargarCaja(ColorAlmacen.ROJO.getColor());
		robot.dejarCaja(ColorAlmacen.ROJO.getColor());
		// dejarCaja must follow the ROJO line to where the colour sensor reads NARANJA. It must
		// end LIBRE, facing ESTE within 30 degrees of 0, with the arm estado true.
		assertEquals(mensaje, Tarea.LIBRE, robot.getTarea());
		assertEquals(mensaje, Direccion.ESTE, robot.getDireccion());
		assertTrue(mensaje, recogedor.getEstado());
		assertEquals(mensaje, 0.0, robotA.getDirection(),ERROR_DIRECCION);
		assertEquals(mensaje, ColorAlmacen.NARANJA.getColor(),cs.getColor());
	}
	
}
