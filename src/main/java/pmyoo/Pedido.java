package pmyoo;

import java.awt.Color;

/**
 * Un pedido de una caja de un color.
 */
public class Pedido {
	/**
	 * Pedido has no equals override, so two orders of one colour stay distinct in lists.
	 */
	private Color color;

	public Pedido(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
