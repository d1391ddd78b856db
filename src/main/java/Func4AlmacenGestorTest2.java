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
import pmyoo.RecogedorCaja;
import pmyoo.RobotPreparador;
import pmyoo.Stock;

/**
 * Same setup as Func4AlmacenGestorTest, with the dispatch test kept in its own class.
 */
public class Func4AlmacenGestorTest2 {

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
		simulador = new SimAlmacen4();
		
		SimAlmacen4.anadirCajasEscenario();
		
		robot = simulador.getRobot();
		stock = SimAlmacen4.getStock();
		gestor = simulador.getGestor();
		
		legorobot = robot.getLegoRobot();
		robotA = LegoRobot.getRobot();
		motorI = robot.getMotorI();
		motorD = robot.getMotorD();
		motorI.stop();
		motorD.stop();
		cs = robot.getColorSensor();
		ts = robot.getTouchSensor();
		us = robot.getUltrasonicSensor();
		recogedor = robot.getRecogedorCaja();
		LegoRobot.getGameGrid().addActor(recogedor, new Location(430,60));
		
		robot.setVelocidad(50);
	}
	
	@After
	public void tearDown(){
		GameGrid gg = LegoRobot.getGameGrid();
		// Stop the application and clean up
		legorobot.exit();
 		// release the GUI resources
		gg.dispose();
		gg.stopGameThread();
		legorobot = null;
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
		assertEquals(mensaje1, 2, gestor.getPedidos().size());
		
		// After dispatching, every received order must be removed, so the list goes from 2 to 0
		// only if each order is prepared and served.
		gestor.despacharPedidos();
		assertEquals(mensaje2, 0, gestor.getPedidos().size());
		
	}
	
}
