/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GameGrid;

/**
 * Timing helpers.
 */
public class Tools {
	/**
	 * Waits round(ms / 30) simulation steps of the newest grid, so that the motion per delay does
	 * not depend on the machine's load; under 30 ms, or with no grid, it is a plain sleep. It
	 * returns at once once the grid is ended.
	 */
	public static void delay(int ms) {
		GameGrid gameGrid = LegoRobot.getGameGrid();
		if (ms >= GameGrid.PERIOD && gameGrid != null) {
			gameGrid.delayCycles(Math.round(ms / (float) GameGrid.PERIOD));
			return;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
