/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.Actor;
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.jgamegrid.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A two-wheeled robot on a playground of its own, built from RobotContext's current settings. The
 * motor on port A drives the right wheel, the one on port B the left wheel.
 */
public class LegoRobot {
	private static LegoRobot newest;

	final RobotActor actor = new RobotActor();
	private final GameGrid gameGrid = new GameGrid(RobotContext.loadBackground());
	private final List<Part> parts = new ArrayList<>();

	public LegoRobot() {
		for (int i = 0; i < RobotContext.obstacles.size(); i++) {
			gameGrid.addObstacle(RobotContext.obstacles.get(i), RobotContext.obstacleCentres.get(i));
		}
		gameGrid.addActor(actor, new Location(RobotContext.startX, RobotContext.startY));
		actor.setDirection(RobotContext.startDirection);
		synchronized (GameGrid.LOCK) {
			newest = this;
		}
		gameGrid.doRun();
	}

	public void addPart(Part part) {
		synchronized (GameGrid.LOCK) {
			part.robot = this;
			parts.add(part);
		}
	}

	/**
	 * Stops the robot's motors.
	 */
	public void exit() {
		synchronized (GameGrid.LOCK) {
			for (Part part : parts) {
				if (part instanceof Motor) {
					((Motor) part).stop();
				}
			}
		}
	}

	/**
	 * The newest robot's actor.
	 */
	public static Actor getRobot() {
		synchronized (GameGrid.LOCK) {
			return newest == null ? null : newest.actor;
		}
	}

	/**
	 * The newest robot's playground.
	 */
	public static GameGrid getGameGrid() {
		synchronized (GameGrid.LOCK) {
			return newest == null ? null : newest.gameGrid;
		}
	}

	GameGrid getGrid() {
		return gameGrid;
	}

	/**
	 * The robot on the grid: moves by its wheel motors each step, then lets its sensors look.
	 */
	class RobotActor extends Actor {
		/** Distance from the centre to each wheel, in px. */
		private static final double HALF_AXLE = 14;

		@Override
		public void act() {
			int right = 0;
			int left = 0;
			for (Part part : parts) {
				if (part instanceof Motor) {
					Motor motor = (Motor) part;
					if (motor.getPort() == MotorPort.A) {
						right = motor.velocity();
					} else if (motor.getPort() == MotorPort.B) {
						left = motor.velocity();
					}
				}
			}
			move(right, left);
			for (Part part : parts) {
				part.cycle();
			}
		}

		private void move(int right, int left) {
			double h = Math.toRadians(direction);
			if (right != 0 && left != 0 && Integer.signum(right) == Integer.signum(left)) {
				double step = 0.03 * (right + left) / 2;
				posX += step * Math.cos(h);
				posY += step * Math.sin(h);
			} else if (right != 0 && left != 0) {
				setDirection(direction - Integer.signum(right) * (int) (0.08 * (Math.abs(right) + Math.abs(left)) / 2));
			} else if (right != 0 || left != 0) {
				// A pivot about the stopped wheel: side -1 is the left wheel, +1 the right one.
				int side = right != 0 ? -1 : 1;
				double pivotX = posX + side * HALF_AXLE * -Math.sin(h);
				double pivotY = posY + side * HALF_AXLE * Math.cos(h);
				setDirection(direction + side * 0.6 * (right + left) / HALF_AXLE);
				h = Math.toRadians(direction);
				posX = pivotX - side * HALF_AXLE * -Math.sin(h);
				posY = pivotY - side * HALF_AXLE * Math.cos(h);
			}
		}

		/**
		 * The background colour under the point that lies ahead and to the right of the centre.
		 */
		Color colorAt(double ahead, double right) {
			double h = Math.toRadians(direction);
			double x = posX + ahead * Math.cos(h) - right * Math.sin(h);
			double y = posY + ahead * Math.sin(h) + right * Math.cos(h);
			return gameGrid.getBgColor((int) Math.floor(x), (int) Math.floor(y));
		}

		boolean touches(double ahead) {
			double h = Math.toRadians(direction);
			return gameGrid.isObstacle((int) Math.floor(posX + ahead * Math.cos(h)),
					(int) Math.floor(posY + ahead * Math.sin(h)));
		}

		/**
		 * The rounded distance to the nearest other actor whose centre lies within the given
		 * angle of the heading, or -1.
		 */
		int distanceInBeam(double halfAngle) {
			double nearest = -1;
			for (Actor other : gameGrid.getActors()) {
				if (other == this) {
					continue;
				}
				double dx = other.getX() - posX;
				double dy = other.getY() - posY;
				double off = Math.toDegrees(Math.atan2(dy, dx)) - direction;
				off = ((off % 360) + 540) % 360 - 180;
				double distance = Math.hypot(dx, dy);
				if (Math.abs(off) <= halfAngle && (nearest < 0 || distance < nearest)) {
					nearest = distance;
				}
			}
			return nearest < 0 ? -1 : (int) Math.round(nearest);
		}

		/**
		 * A disc with a line that shows the heading.
		 */
		@Override
		protected void draw(Graphics2D g) {
			double h = Math.toRadians(direction);
			g.setColor(Color.GRAY);
			g.fillOval(getX() - 14, getY() - 14, 28, 28);
			g.setColor(Color.BLACK);
			g.drawLine(getX(), getY(), (int) (posX + 14 * Math.cos(h)), (int) (posY + 14 * Math.sin(h)));
		}
	}
}
