/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

/**
 * Something that can be added to a robot.
 */
public abstract class Part {
	/** The robot this part was added to, or null. */
	LegoRobot robot;

	/**
	 * Called by the game thread after each step, holding the lock.
	 */
	void cycle() {
	}
}
