package pmyoo;

/**
 * Tareas en las que puede estar ocupado el robot preparador de pedidos.
 */
public enum Tarea {
	/**
	 * LIBRE means the robot is at the loading zone after serving, where prepararPedido first turns
	 * round.
	 */
	EN_CASA, BUSCANDO_FILA, BUSCANDO_CAJA, CARGANDO, DEJANDO_CAJA, LIBRE
}
