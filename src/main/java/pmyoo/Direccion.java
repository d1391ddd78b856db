package pmyoo;

/**
 * Direcciones en las que puede mirar el robot, con su ángulo en grados medido en el sentido de las
 * agujas del reloj desde el este, como en el simulador.
 */
public enum Direccion {
	/**
	 * The values are 90 apart, so value + 180 mod 360 is always another constant's value.
	 */
	ESTE(0), SUR(90), OESTE(180), NORTE(270);

	private int valor;

	Direccion(int valor) {
		this.valor = valor;
	}

	public int getValor() {
		return valor;
	}
}
