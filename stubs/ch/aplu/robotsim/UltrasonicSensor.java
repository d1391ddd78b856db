/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GameGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the distance to the nearest actor whose centre lies in a beam along the robot's
 * heading, 10 degrees to each side.
 */
public class UltrasonicSensor extends Part {
	private final SensorPort port;
	private final List<UltrasonicListener> listeners = new ArrayList<>();
	private int triggerLevel = 100;
	private boolean near;

	public UltrasonicSensor(SensorPort port) {
		this.port = port;
	}

	/**
	 * The distance in px from the robot centre, or -1 when no actor is in the beam.
	 */
	public int getDistance() {
		synchronized (GameGrid.LOCK) {
			return robot.actor.distanceInBeam(10);
		}
	}

	public void setTriggerLevel(int level) {
		synchronized (GameGrid.LOCK) {
			triggerLevel = level;
		}
	}

	public void addUltrasonicListener(UltrasonicListener listener, int level) {
		synchronized (GameGrid.LOCK) {
			listeners.add(listener);
			triggerLevel = level;
		}
	}

	public SensorPort getPort() {
		return port;
	}

	@Override
	void cycle() {
		int distance = getDistance();
		boolean isNear = distance != -1 && distance < triggerLevel;
		if (isNear != near) {
			near = isNear;
			for (UltrasonicListener listener : listeners) {
				robot.getGrid().invoke(() -> {
					if (isNear) {
						listener.near(port, distance);
					} else {
						listener.far(port, distance);
					}
				});
			}
		}
	}
}
