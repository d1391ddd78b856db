/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GameGrid;

/**
 * A motor. Added to a robot on port A it drives the right wheel, on port B the left one; on any
 * other port it drives no wheel.
 */
public class Motor extends Part {
	private final MotorPort port;
	private int speed = 50;
	/** 1 forward, -1 backward, 0 stopped. */
	private int sense;

	public Motor(MotorPort port) {
		this.port = port;
	}

	public void forward() {
		setSense(1);
	}

	public void backward() {
		setSense(-1);
	}

	public void stop() {
		setSense(0);
	}

	public void setSpeed(int speed) {
		synchronized (GameGrid.LOCK) {
			this.speed = speed;
		}
	}

	public int getSpeed() {
		synchronized (GameGrid.LOCK) {
			return speed;
		}
	}

	public boolean isMoving() {
		synchronized (GameGrid.LOCK) {
			return sense != 0;
		}
	}

	public MotorPort getPort() {
		return port;
	}

	/**
	 * The signed speed: positive forward, negative backward, 0 stopped.
	 */
	int velocity() {
		return sense * speed;
	}

	private void setSense(int sense) {
		synchronized (GameGrid.LOCK) {
			this.sense = sense;
		}
	}
}
