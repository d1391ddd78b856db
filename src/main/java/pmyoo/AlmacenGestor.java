package pmyoo;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Gestor del almacén: recibe los pedidos, se los pasa de uno en uno al robot preparador y lleva
 * las existencias al día según el robot carga y sirve las cajas.
 */
public class AlmacenGestor {
	private RobotPreparador robot;
	private Stock stock;
	private ArrayList<Pedido> pedidos;
	/** El último pedido pasado al robot. */
	private Pedido ultimoPedido;

	public AlmacenGestor(RobotPreparador robot, Stock stock) {
		this.robot = robot;
		this.stock = stock;
		pedidos = new ArrayList<>();
	}

	public void recibePedido(Color color) {
		pedidos.add(new Pedido(color));
	}

	/**
	 * Pasa al robot cada pedido recibido, por orden, y después lo manda a casa. Cada pedido se
	 * termina cuando el robot sirve su caja.
	 */
	public void despacharPedidos() {
		// The loop runs over a copy, because each served box removes its order from pedidos during
		// prepararPedido. Iterating pedidos itself would throw ConcurrentModificationException.
		for (Pedido pedido : new ArrayList<>(pedidos)) {
			// Set before preparing, because cajaServida removes whichever order this names.
			ultimoPedido = pedido;
			robot.prepararPedido(pedido.getColor());
		}
		robot.irAcasa();
	}

	public Caja recuperarPrimeraCaja(Color color) {
		return stock.recuperarPrimeraCaja(color);
	}

	/**
	 * Quita la caja servida de su estantería y da por terminado el último pedido.
	 */
	public void cajaServida(Caja caja) {
		for (Estanteria estanteria : stock.getEstanterias()) {
			if (estanteria.getCajas().contains(caja)) {
				stock.cajaServida(estanteria.getColor(), caja);
			}
		}
		// Pedido keeps Object.equals, so only this exact order leaves the list, not another of the
		// same colour.
		pedidos.remove(ultimoPedido);
	}

	public ArrayList<Pedido> getPedidos() {
		return pedidos;
	}

	public Pedido getUltimoPedido() {
		return ultimoPedido;
	}

	public Stock getStock() {
		return stock;
	}
}
