/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

/**
 * Hears a touch sensor change between released and pressed.
 */
public interface TouchListener {
	void pressed(SensorPort port);

	void released(SensorPort port);
}
