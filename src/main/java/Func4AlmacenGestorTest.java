/*
 * JUnit integration tests for AlmacenGestor that run inside the robot simulator built by
 * SimAlmacen4. setUp creates the simulator, loads the scenario boxes, collects the robot, stock
 * and gestor along with the robot's motors and sensors, stops both motors, places the box-picking
 * actor on the grid and sets the speed. tearDown exits the robot and disposes of the grid after
 * every test so the next setUp starts a new simulator. The tests cover queuing orders with
 * recibePedido, reading the first box of each colour through the gestor, and despacharPedidos
 * emptying the order list.
 */
import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.jgamegrid.Location;
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.TouchSensor;
import ch.aplu.robotsim.UltrasonicSensor;

import org.junit.After;
import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

import pmyoo.AlmacenGestor;
import pmyoo.Caja;
import pmyoo.RecogedorCaja;
import pmyoo.RobotPreparador;
import pmyoo.Stock;

public class Func4AlmacenGestorTest {
	
	private String testClass = "AlmacenGestor."; 
	private Stock stock;
	private AlmacenGestor gestor;
	
	//objetos para trabajar con el simulador
	private SimAlmacen4 simulador;
	private RobotPreparador robot;
	private LegoRobot legorobot;
	private Actor robotA;
	private Motor motorI;
	private Motor motorD;
	private ColorSensor cs;
	private TouchSensor ts;
	private UltrasonicSensor us;
	private RecogedorCaja recogedor;
	
	@Before
	public void setUp() throws Exception {
		// The simulator must exist before the robot, stock and gestor can be read from it.
		simulador = new SimAlmacen4();
		
		// Boxes are placed before the tests run; testRecuperarPrimeraCaja compares against these
		// scenario boxes.
		SimAlmacen4.anadirCajasEscenario();
		
		robot = simulador.getRobot();
		stock = SimAlmacen4.getStock();
		gestor = simulador.getGestor();
		
		legorobot = robot.getLegoRobot();
		robotA = LegoRobot.getRobot();
		motorI = robot.getMotorI();
		motorD = robot.getMotorD();
		// Both motors are stopped so the robot stays still until a test drives it.
		motorI.stop();
		motorD.stop();
		cs = robot.getColorSensor();
		ts = robot.getTouchSensor();
		us = robot.getUltrasonicSensor();
		recogedor = robot.getRecogedorCaja();
		// Registers the picker actor on the same game grid as the robot.
		LegoRobot.getGameGrid().addActor(recogedor, new Location(430,60));
		
		robot.setVelocidad(50);
	}
	
	@After
	public void tearDown(){
		// The grid reference is taken before exit so it can still be disposed of and its game
		// thread stopped afterwards.
		GameGrid gg = LegoRobot.getGameGrid();
		// Stop the application and clean up
		legorobot.exit();
 		// release the GUI resources
		gg.dispose();
		gg.stopGameThread();
		legorobot = null;
	}
	
	@Test
	public void testRecibePedido(){
		String mensaje = testClass + "recibePedido(); ";
		//inicialmente la lista de pedidos esta vacia
		mensaje += "Al inicio deberi'a de tener 0 pedidos. "
				+ "Posible causa: no se ha inicializado la lista de pedidos correctamente";
		// A newly built gestor must start with no orders.
		assertEquals(mensaje, 0, gestor.getPedidos().size());
		
		//recibir pedidos
		mensaje = testClass + "recibePedido(); ";
		mensaje += "Deberi'a de tener un pedido. "
				+ "Posible causa: no se ha a\u00f1adido el pedido a la lista de pedidos";
		// Each recibePedido call adds one entry, so the size goes from 0 to 1 and then to 2.
		gestor.recibePedido(ColorAlmacen.ROJO.getColor());
		assertEquals(mensaje, 1, gestor.getPedidos().size());
		mensaje = testClass + "recibePedido(); ";
		mensaje += "Deberi'a de tener dos pedidos. "
				+ "Posible causa: no se ha a\u00f1adido el pedido a la lista de pedidos";
		gestor.recibePedido(ColorAlmacen.AZUL.getColor());
		assertEquals(mensaje, 2, gestor.getPedidos().size());
	}
	
	@Test
	public void testRecuperarPrimeraCaja(){
		String mensaje = testClass + "recuperarPrimeraCaja(); No se ha recuperado la primera caja del color indicado."
				+ "Posibles causas: 1) No se ha recuperado la primera caja del Stock"
				+ "o 2) No se ha recuperado la primera caja de la Estanteria del color correspondiente: ";
		// In this scenario the shelves are ordered red 0, green 1, yellow 2, blue 3, not the order
		// used in Func3StockTest, so the gestor must look up shelves by colour instead of assuming
		// an index.
		Caja caja;
		
		//las cajas comprobadas han sido a'nadidas al escenario en SimAlmacen4
		
		//verde
		caja = stock.getEstanterias()[1].getCajas().get(0);
		assertEquals(mensaje + "VERDE", caja, gestor.recuperarPrimeraCaja(ColorAlmacen.VERDE.getColor()));
		//amarillo
		caja = stock.getEstanterias()[2].getCajas().get(0);
		assertEquals(mensaje + "AMARILLO", caja, gestor.recuperarPrimeraCaja(ColorAlmacen.AMARILLO.getColor()));
		//rojo
		caja = stock.getEstanterias()[0].getCajas().get(0);
		assertEquals(mensaje + "ROJO", caja, gestor.recuperarPrimeraCaja(ColorAlmacen.ROJO.getColor()));
		//azul
		caja = stock.getEstanterias()[3].getCajas().get(0);
		assertEquals(mensaje + "AZUL", caja, gestor.recuperarPrimeraCaja(ColorAlmacen.AZUL.getColor()));
		
	}
	
	@Test
	public void testDespacharPedidos(){
		String mensaje1 = testClass + "despacharPedidos(); No se han recibido todos los pedidos. "
				+ "Posibles causas: no se ha a\u00f1adido el pedido a la lista de pedidos";
		String mensaje2 = testClass + "despacharPedidos(); No se han despachado todo los pedidos. "; 
		mensaje2 += "Posibles causas: 1) El robot no ha preparado el pedido correctamente"
				+ "o 2) El gestor y el robot no se han comunicado correctamente."
				+ " Adema's de este me'todo, revisar recibePedido, prepararPedido y cajaServida.";
		
		//recibir dos pedidos
		gestor.recibePedido(ColorAlmacen.ROJO.getColor());
		gestor.recibePedido(ColorAlmacen.AZUL.getColor());
		// Confirms both orders were queued before dispatching, so a failure below points to
		// dispatching rather than to receiving.
		assertEquals(mensaje1, 2, gestor.getPedidos().size());
		
		// despacharPedidos has the robot prepare each queued order in the simulator, and
		// afterwards the order list must be empty.
		gestor.despacharPedidos();
		assertEquals(mensaje2, 0, gestor.getPedidos().size());
		
	}

}
