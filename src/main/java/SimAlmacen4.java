import ch.aplu.jgamegrid.GGBitmap;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.jgamegrid.Location;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.RobotContext;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;

import pmyoo.AlmacenGestor;
import pmyoo.Caja;
import pmyoo.RobotPreparador;
import pmyoo.Stock;

/**
 * The warehouse scene of SimAlmacen1 with boxes on its four rows, served by a RobotPreparador
 * that its AlmacenGestor sends for each order.
 */
public class SimAlmacen4 {
	/** Where the first box of the red row stands; each row lies DISTANCIA_FILAS further east. */
	private static final int XFILA1 = 125;
	private static final int YFILA1 = 280;
	private static final int DISTANCIA_FILAS = 75;
	/** Each further box of a row stands this far north of the one before. */
	private static final int DISTANCIA_CAJAS = 30;
	private static final int CAJAS_POR_FILA = 3;
	/**
	 * Static, and reassigned by every constructor, so getStock() and anadirCajasEscenario() see
	 * the stock of the last scene built.
	 */
	private static Stock stock;
	private RobotPreparador robot;
	private AlmacenGestor gestor;
	
	static{
		int y = 447;
		int xcasa = 55;
		RobotContext.showStatusBar(30);
		RobotContext.showNavigationBar();
		// 0 is east, which matches the ESTE that RobotPreparador starts with.
		RobotContext.setStartDirection(0);
		RobotContext.setStartPosition(xcasa, y);
		RobotContext.useBackground("escenarios/EscenarioAlmacen4lineas2.png");
		// A magenta 10 x 60 bar at (8, 439), left of the start point at x 55, y 447.
		RobotContext.useObstacle(bar(10,60,Color.MAGENTA), 8, y - 8);
	}
	
	/**
	 * Builds the scene and its robot, then serves one order per argument, a ColorAlmacen name
	 * (ROJO, VERDE, AMARILLO, AZUL), and sends the robot home.
	 */
	public static void main(String[] args) {
		SimAlmacen4 escenario = new SimAlmacen4();
		// This must come after the constructor, because it places the boxes of the stock just
		// filled.
		anadirCajasEscenario();
		LegoRobot.getGameGrid().addActor(escenario.getRobot().getRecogedorCaja(), new Location(430, 60));
		for (String color : args) {
			// valueOf throws IllegalArgumentException for any other name, before despacharPedidos,
			// so no order is served.
			escenario.getGestor().recibePedido(ColorAlmacen.valueOf(color).getColor());
		}
		// With no arguments the robot is just sent home.
		escenario.getGestor().despacharPedidos();
	}
	
	/**
	 * Fills a new stock, three boxes a shelf in the order ROJO, VERDE, AMARILLO, AZUL, and joins
	 * a new robot to its manager.
	 */
	public SimAlmacen4(){
		// This order fixes the shelf index, 0 ROJO to 3 AZUL, and with it the row x each shelf's
		// boxes get.
		Color[] colores = {ColorAlmacen.ROJO.getColor(), ColorAlmacen.VERDE.getColor(),
				ColorAlmacen.AMARILLO.getColor(), ColorAlmacen.AZUL.getColor()};
		stock = new Stock(colores);
		for (Color color : colores) {
			for (int i = 0; i < CAJAS_POR_FILA; i++) {
				stock.anadirCaja(color, new Caja());
			}
		}
		robot = new RobotPreparador();
		gestor = new AlmacenGestor(robot, stock);
		// The two refer to each other. This must run before any order, because cargarCaja and
		// descargarCaja call the gestor.
		robot.setGestor(gestor);
	}

	/**
	 * Puts each shelf's boxes on its row of the newest scene, the first one nearest the black
	 * line.
	 */
	public static void anadirCajasEscenario() {
		GameGrid gg = LegoRobot.getGameGrid();
		for (int fila = 0; fila < stock.getNumEstanterias(); fila++) {
			ArrayList<Caja> cajas = stock.getEstanterias()[fila].getCajas();
			for (int i = 0; i < cajas.size(); i++) {
				// For example, shelf 2 (AMARILLO), box 1 stands at (125 + 2 * 75, 280 - 1 * 30) =
				// (275, 250).
				gg.addActor(cajas.get(i), new Location(XFILA1 + fila * DISTANCIA_FILAS, YFILA1 - i * DISTANCIA_CAJAS));
			}
		}
	}

	public static Stock getStock() {
		return stock;
	}

	public RobotPreparador getRobot() {
		return robot;
	}

	public AlmacenGestor getGestor() {
		return gestor;
	}
	
	private static GGBitmap bar(int width, int length, Color color){
		GGBitmap bm = new GGBitmap(width, length); 
		bm.setPaintColor(color);
		// Corners are inclusive, so width - 1 and length - 1 fill exactly width by length pixels.
		bm.fillRectangle(new Point(0, 0), new Point(width - 1, length - 1));
		return bm;
	}

}
