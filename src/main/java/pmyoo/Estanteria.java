package pmyoo;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Estantería del almacén que guarda, en orden, las cajas de un color.
 */
public class Estanteria {
	private Color color;
	private ArrayList<Caja> cajas;

	public Estanteria(Color color) {
		this.color = color;
		cajas = new ArrayList<>();
	}

	public Color getColor() {
		return color;
	}

	public ArrayList<Caja> getCajas() {
		return cajas;
	}

	public void anadirCaja(Caja caja) {
		cajas.add(caja);
	}

	/**
	 * Devuelve la primera caja sin quitarla de la estantería.
	 */
	public Caja recuperarPrimeraCaja() {
		// An empty shelf throws IndexOutOfBoundsException.
		return cajas.get(0);
	}

	/**
	 * Quita de la estantería la caja indicada.
	 */
	public void cajaServida(Caja caja) {
		// A box that is not on the shelf leaves it unchanged.
		cajas.remove(caja);
	}
}
