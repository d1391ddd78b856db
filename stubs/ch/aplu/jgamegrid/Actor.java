/*
 * Stand-in for the robot simulator library (ch.aplu.jgamegrid), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.jgamegrid;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Something that stands on a game grid. The position is kept in fractions of a pixel so that slow
 * motion adds up; it is read as whole pixels. The heading is in degrees clockwise from east.
 */
public class Actor {
	protected double posX;
	protected double posY;
	protected double direction;
	GameGrid gameGrid;

	public int getX() {
		synchronized (GameGrid.LOCK) {
			return (int) Math.floor(posX);
		}
	}

	public int getY() {
		synchronized (GameGrid.LOCK) {
			return (int) Math.floor(posY);
		}
	}

	public void setLocation(Location location) {
		synchronized (GameGrid.LOCK) {
			posX = location.x;
			posY = location.y;
		}
	}

	/**
	 * The heading in [0, 360), rounded to a billionth of a degree so that turns that add up to a
	 * whole turn read 0.
	 */
	public double getDirection() {
		synchronized (GameGrid.LOCK) {
			double rounded = Math.rint(direction * 1e9) / 1e9;
			return rounded < 360 ? rounded : 0;
		}
	}

	public void setDirection(double direction) {
		synchronized (GameGrid.LOCK) {
			this.direction = ((direction % 360) + 360) % 360;
		}
	}

	/**
	 * Takes the actor off its grid; nothing happens if it stands on none.
	 */
	public void removeSelf() {
		synchronized (GameGrid.LOCK) {
			if (gameGrid != null) {
				gameGrid.removeActor(this);
				gameGrid = null;
			}
		}
	}

	/**
	 * Called by the game thread once a simulation step, holding the lock.
	 */
	public void act() {
	}

	/**
	 * Draws the actor as a small square centred on its position.
	 */
	protected void draw(Graphics2D g) {
		g.setColor(Color.DARK_GRAY);
		g.fillRect(getX() - 8, getY() - 8, 16, 16);
	}
}
