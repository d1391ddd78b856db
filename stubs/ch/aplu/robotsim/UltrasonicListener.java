/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

/**
 * Hears the distance of an ultrasonic sensor cross its trigger level.
 */
public interface UltrasonicListener {
	void near(SensorPort port, int distance);

	void far(SensorPort port, int distance);
}
