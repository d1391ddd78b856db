/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import ch.aplu.jgamegrid.GGBitmap;
import ch.aplu.jgamegrid.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The settings from which each new robot builds its playground, 501 x 501 px.
 */
public class RobotContext {
	static final int SIZE = 501;
	static int startX = 250;
	static int startY = 250;
	static double startDirection = 270;
	private static String background;
	static final List<GGBitmap> obstacles = new ArrayList<>();
	static final List<Location> obstacleCentres = new ArrayList<>();

	/** Does nothing: the stand-in has no status bar. */
	public static void showStatusBar(int height) {
	}

	/** Does nothing: the stand-in has no navigation bar. */
	public static void showNavigationBar() {
	}

	public static void setStartDirection(double direction) {
		startDirection = direction;
	}

	public static void setStartPosition(int x, int y) {
		startX = x;
		startY = y;
	}

	/**
	 * The background image, read from the classpath, else from the working folder.
	 */
	public static void useBackground(String path) {
		background = path;
	}

	/**
	 * Adds an obstacle centred at (x, y).
	 */
	public static void useObstacle(GGBitmap bitmap, int x, int y) {
		obstacles.add(bitmap);
		obstacleCentres.add(new Location(x, y));
	}

	/**
	 * The playground: white, with the background image drawn at its top left corner.
	 */
	static BufferedImage loadBackground() {
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, SIZE, SIZE);
		if (background != null) {
			try {
				URL url = RobotContext.class.getClassLoader().getResource(background);
				g.drawImage(url != null ? ImageIO.read(url) : ImageIO.read(new File(background)), 0, 0, null);
			} catch (IOException e) {
				throw new UncheckedIOException("No se puede leer el fondo " + background, e);
			}
		}
		g.dispose();
		return image;
	}
}
