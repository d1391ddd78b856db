/*
 * Stand-in for the robot simulator library (ch.aplu.jgamegrid), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.jgamegrid;

/**
 * A pixel position on the playground; y grows downwards.
 */
public class Location {
	public int x;
	public int y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
