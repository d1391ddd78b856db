/*
 * Sets up a warehouse scene for a line-following robot. The static block runs at class load,
 * before the constructor creates the robot, and configures the RobotContext: status and navigation
 * bars, start direction and position, background image and a magenta bar obstacle. main builds the
 * scene and calls the robot's act once.
 */
import ch.aplu.jgamegrid.GGBitmap;
import ch.aplu.robotsim.RobotContext;

import java.awt.Color;
import java.awt.Point;

import pmyoo.RobotSeguidorLinea;

public class SimAlmacen1 {
	private RobotSeguidorLinea robot;
	
	static{
		int y = 447;
		// The line is 5 pixels above the start row, at y = 442.
		int ylinea = y - 5;
		int xcasa = 55;
		int xcarga = 430; 
		int xfila1 = 125;
		int yfila1 = 280;
		RobotContext.showStatusBar(30);
		RobotContext.showNavigationBar();
		RobotContext.setStartDirection(0);
		RobotContext.setStartPosition(xcasa, y);
		RobotContext.useBackground("escenarios/EscenarioAlmacen4lineas2.png");
		RobotContext.useObstacle(bar(10,60,Color.MAGENTA), 8, y - 8);
	}
	
	public static void main(String[] args) {
		SimAlmacen1 escenario = new SimAlmacen1();
		escenario.getRobot().act();
	}
	
	public SimAlmacen1(){
		robot = new RobotSeguidorLinea();
	}

	public RobotSeguidorLinea getRobot() {
		return robot;
	}
	
	/**
	 * Fills the whole bitmap, from corner (0,0) to (width-1, length-1) inclusive.
	 */
	private static GGBitmap bar(int width, int length, Color color){
		GGBitmap bm = new GGBitmap(width, length); 
		bm.setPaintColor(color);
		bm.fillRectangle(new Point(0, 0), new Point(width - 1, length - 1));
		return bm;
	}

}
