/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GameGrid;

import java.awt.Color;

/**
 * Reads the background pixel 8 px ahead of the robot centre and 7 px to its right.
 */
public class ColorSensor extends Part {
	private final SensorPort port;

	public ColorSensor(SensorPort port) {
		this.port = port;
	}

	public Color getColor() {
		synchronized (GameGrid.LOCK) {
			return robot.actor.colorAt(8, 7);
		}
	}

	public SensorPort getPort() {
		return port;
	}
}
