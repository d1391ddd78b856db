/*
 * Stand-in for the robot simulator library (ch.aplu.jgamegrid), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.jgamegrid;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * A transparent image that can be painted on.
 */
public class GGBitmap {
	private final BufferedImage image;
	private Color paintColor = Color.BLACK;

	public GGBitmap(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public void setPaintColor(Color color) {
		paintColor = color;
	}

	/**
	 * Fills the rectangle between two corners, both included.
	 */
	public void fillRectangle(Point corner1, Point corner2) {
		for (int x = Math.min(corner1.x, corner2.x); x <= Math.max(corner1.x, corner2.x); x++) {
			for (int y = Math.min(corner1.y, corner2.y); y <= Math.max(corner1.y, corner2.y); y++) {
				if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
					image.setRGB(x, y, paintColor.getRGB());
				}
			}
		}
	}

	public BufferedImage getBufferedImage() {
		return image;
	}
}
