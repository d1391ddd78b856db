/*
 * Stand-in for the robot simulator library (ch.aplu.jgamegrid), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.jgamegrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The playground: a background image, obstacles and actors, stepped by a game thread every
 * {@link #PERIOD} ms. Listener calls run in order on one event thread, never on the game thread.
 * With a display the grid shows one window; headless it shows nothing, and its game thread is a
 * daemon so that a program ends once its own threads and the pending listener calls are done.
 */
public class GameGrid {
	/** Guards the simulated world: every change and read of it, and each step. */
	public static final Object LOCK = new Object();
	/** Length of one simulation step in ms. */
	public static final int PERIOD = 30;

	private final BufferedImage background;
	private final List<GGBitmap> obstacles = new ArrayList<>();
	private final List<Location> obstacleCentres = new ArrayList<>();
	private final List<Actor> actors = new ArrayList<>();
	private final ThreadPoolExecutor events = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<>());
	private final Thread gameThread = new Thread(this::runGame, "GameThread");
	private volatile boolean running = true;
	private long cycles;
	private volatile JFrame frame;
	private volatile JPanel panel;

	public GameGrid(BufferedImage background) {
		this.background = background;
	}

	public void addActor(Actor actor, Location location) {
		synchronized (LOCK) {
			actor.removeSelf();
			actor.setLocation(location);
			actor.gameGrid = this;
			actors.add(actor);
		}
	}

	void removeActor(Actor actor) {
		actors.remove(actor);
	}

	public List<Actor> getActors() {
		synchronized (LOCK) {
			return new ArrayList<>(actors);
		}
	}

	/**
	 * Adds an obstacle image centred at the given location.
	 */
	public void addObstacle(GGBitmap bitmap, Location centre) {
		synchronized (LOCK) {
			obstacles.add(bitmap);
			obstacleCentres.add(centre);
		}
	}

	/**
	 * True when the pixel lies on a painted pixel of an obstacle.
	 */
	public boolean isObstacle(int x, int y) {
		synchronized (LOCK) {
			for (int i = 0; i < obstacles.size(); i++) {
				BufferedImage image = obstacles.get(i).getBufferedImage();
				int ix = x - (obstacleCentres.get(i).x - image.getWidth() / 2);
				int iy = y - (obstacleCentres.get(i).y - image.getHeight() / 2);
				if (ix >= 0 && iy >= 0 && ix < image.getWidth() && iy < image.getHeight()
						&& (image.getRGB(ix, iy) >>> 24) != 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The background colour of a pixel; black outside the playground.
	 */
	public Color getBgColor(int x, int y) {
		if (x < 0 || y < 0 || x >= background.getWidth() || y >= background.getHeight()) {
			return Color.BLACK;
		}
		return new Color(background.getRGB(x, y));
	}

	/**
	 * Runs a listener call on the event thread, after the calls posted before it.
	 */
	public void invoke(Runnable call) {
		try {
			events.execute(call);
		} catch (RejectedExecutionException e) {
			// The grid is disposed: its listeners hear nothing more.
		}
	}

	/**
	 * Starts the game thread, and the window when there is a display.
	 */
	public void doRun() {
		boolean headless = GraphicsEnvironment.isHeadless();
		if (!headless) {
			SwingUtilities.invokeLater(this::showWindow);
		}
		gameThread.setDaemon(headless);
		gameThread.start();
	}

	/**
	 * Waits for the given number of simulation steps; returns at once once the grid is ended.
	 */
	public void delayCycles(int count) {
		synchronized (LOCK) {
			long end = cycles + count;
			while (running && cycles < end) {
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public void stopGameThread() {
		synchronized (LOCK) {
			running = false;
			LOCK.notifyAll();
		}
	}

	public void dispose() {
		stopGameThread();
		events.shutdownNow();
		if (frame != null) {
			SwingUtilities.invokeLater(frame::dispose);
		}
	}

	private void runGame() {
		long next = System.nanoTime();
		while (running) {
			next += PERIOD * 1_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
				} catch (InterruptedException e) {
					return;
				}
			} else {
				next = System.nanoTime();
			}
			synchronized (LOCK) {
				if (!running) {
					return;
				}
				for (Actor actor : new ArrayList<>(actors)) {
					actor.act();
				}
				cycles++;
				LOCK.notifyAll();
			}
			if (panel != null) {
				panel.repaint();
			}
		}
	}

	private void showWindow() {
		panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintWorld((Graphics2D) g);
			}
		};
		panel.setPreferredSize(new Dimension(background.getWidth(), background.getHeight()));
		frame = new JFrame("Almacen");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.setResizable(false);
		frame.pack();
		frame.setVisible(true);
		if (!running) {
			frame.dispose();
		}
	}

	private void paintWorld(Graphics2D g) {
		g.drawImage(background, 0, 0, null);
		synchronized (LOCK) {
			for (int i = 0; i < obstacles.size(); i++) {
				BufferedImage image = obstacles.get(i).getBufferedImage();
				g.drawImage(image, obstacleCentres.get(i).x - image.getWidth() / 2,
						obstacleCentres.get(i).y - image.getHeight() / 2, null);
			}
			for (Actor actor : actors) {
				actor.draw(g);
			}
		}
	}
}
