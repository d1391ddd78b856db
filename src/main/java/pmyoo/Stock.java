package pmyoo;

import java.awt.Color;

/**
 * Existencias del almacén: una estantería por cada color, en el orden de los colores dados.
 */
public class Stock {
	private Estanteria[] estanterias;
	private Color[] colores;

	public Stock(Color[] colores) {
		// The array is kept, not copied. Changing it later changes buscarPosicion's answers but
		// not the shelves.
		this.colores = colores;
		estanterias = new Estanteria[colores.length];
		for (int i = 0; i < colores.length; i++) {
			estanterias[i] = new Estanteria(colores[i]);
		}
	}

	public Estanteria[] getEstanterias() {
		return estanterias;
	}

	public Color[] getColores() {
		return colores;
	}

	public int getNumEstanterias() {
		return estanterias.length;
	}

	/**
	 * Posición de la estantería del color indicado, o -1 si no hay ninguna de ese color.
	 */
	public int buscarPosicion(Color color) {
		for (int i = 0; i < colores.length; i++) {
			// The first match wins, so a repeated colour's second shelf is never found.
			if (colores[i].equals(color)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A colour with no shelf gives -1 here and throws ArrayIndexOutOfBoundsException, as do the
	 * two methods below.
	 */
	public void anadirCaja(Color color, Caja caja) {
		estanterias[buscarPosicion(color)].anadirCaja(caja);
	}

	public Caja recuperarPrimeraCaja(Color color) {
		return estanterias[buscarPosicion(color)].recuperarPrimeraCaja();
	}

	public void cajaServida(Color color, Caja caja) {
		estanterias[buscarPosicion(color)].cajaServida(caja);
	}
}
