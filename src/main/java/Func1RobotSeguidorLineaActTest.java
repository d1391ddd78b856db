import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.Tools;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * Runs the line-following robot's whole behaviour once, as SimAlmacen1.main does.
 */
@NoMain
public class Func1RobotSeguidorLineaActTest {
	private String testClass = "RobotSeguirdorLinea.";

	@After
	public void tearDown() {
		GameGrid gg = LegoRobot.getGameGrid();
		gg.dispose();
		gg.stopGameThread();
	}

	// A robot that misses home would follow the lines for ever.
	@Test(timeout = 60000)
	public void testAct() throws InterruptedException {
		// A new scene per test also replaces the static grid and robot that LegoRobot hands out;
		// tearDown disposes that grid afterwards.
		SimAlmacen1 simulador = new SimAlmacen1();
		Actor robotA = LegoRobot.getRobot();
		// act() runs on its own thread so this one can sample x every 30 ms while the robot moves;
		// a single reading at the end would miss the furthest point.
		Thread comportamiento = new Thread(simulador.getRobot()::act);
		comportamiento.start();
		// The furthest point east the robot reaches tells the row it went to.
		int xMaxima = robotA.getX();
		while (comportamiento.isAlive()) {
			xMaxima = Math.max(xMaxima, robotA.getX());
			Tools.delay(30);
		}
		// act() ends at the bump against the home bar; the touch listener then parks the robot.
		Tools.delay(3000);
		Assert.assertTrue(testClass + "act(): Deberi'a de llegar a la fila roja y no pasar de ella",
				xMaxima >= 105 && xMaxima < 130);
		Assert.assertTrue(testClass + "act(): Deberi'a de acabar aparcado fuera de casa",
				robotA.getX() >= 50 && robotA.getX() < 105);
		double direccion = robotA.getDirection();
		Assert.assertEquals(testClass + "act(): Deberi'a de acabar mirando al ESTE",
				0.0, Math.min(direccion, 360 - direccion), 30.0);
	}
}
