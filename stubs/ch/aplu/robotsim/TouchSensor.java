/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GameGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Pressed while the point 8 px ahead of the robot centre, on its axis, lies on an obstacle.
 */
public class TouchSensor extends Part {
	private final SensorPort port;
	private final List<TouchListener> listeners = new ArrayList<>();
	private boolean wasPressed;

	public TouchSensor(SensorPort port) {
		this.port = port;
	}

	public boolean isPressed() {
		synchronized (GameGrid.LOCK) {
			return robot.actor.touches(8);
		}
	}

	public void addTouchListener(TouchListener listener) {
		synchronized (GameGrid.LOCK) {
			listeners.add(listener);
		}
	}

	public SensorPort getPort() {
		return port;
	}

	@Override
	void cycle() {
		boolean pressed = isPressed();
		if (pressed != wasPressed) {
			wasPressed = pressed;
			for (TouchListener listener : listeners) {
				robot.getGrid().invoke(() -> {
					if (pressed) {
						listener.pressed(port);
					} else {
						listener.released(port);
					}
				});
			}
		}
	}
}
