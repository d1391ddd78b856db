/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

/**
 * The ports a sensor can be plugged into.
 */
public enum SensorPort {
	S1, S2, S3
}
