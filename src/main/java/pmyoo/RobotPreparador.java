package pmyoo;

import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.UltrasonicListener;
import ch.aplu.robotsim.UltrasonicSensor;

import java.awt.Color;

/**
 * Robot que prepara los pedidos del almacén: busca la fila del color pedido, sube por ella hasta
 * la primera caja, la carga, la lleva a la zona de carga naranja y la descarga. Reutiliza los
 * motores y sensores del robot seguidor de línea.
 */
public class RobotPreparador extends RobotSeguidorLinea implements UltrasonicListener {
	/** Distancia a la que el robot para delante de una caja. */
	private static final int DISTANCIA_CAJA = 20;
	/** Tiempo en ms de un giro de 90 grados sobre una rueda a velocidad 50. */
	private static final int TIEMPO_CUARTO_VUELTA = 1260;
	/** Color de la zona de carga. */
	private static final Color NARANJA = new Color(254, 202, 0);

	private UltrasonicSensor ultrasonicSensor;
	private RecogedorCaja recogedorCaja;
	/**
	 * Written by the sensor callbacks pressed() and near() while the behaviour loops read it,
	 * hence volatile.
	 */
	private volatile Tarea tarea;
	private Direccion direccion;
	/** La caja que lleva o ha llevado el robot. */
	private Caja caja;
	private AlmacenGestor gestor;

	/**
	 * Añade al robot el sensor de distancia en S3 y el motor del recogedor; empieza en casa
	 * mirando al este.
	 */
	public RobotPreparador() {
		ultrasonicSensor = new UltrasonicSensor(SensorPort.S3);
		recogedorCaja = new RecogedorCaja();
		getLegoRobot().addPart(ultrasonicSensor);
		getLegoRobot().addPart(recogedorCaja.getMotor());
		// near() is called once an object is within DISTANCIA_CAJA, 20, of the sensor.
		ultrasonicSensor.addUltrasonicListener(this, DISTANCIA_CAJA);
		tarea = Tarea.EN_CASA;
		direccion = Direccion.ESTE;
	}

	public UltrasonicSensor getUltrasonicSensor() {
		return ultrasonicSensor;
	}

	public RecogedorCaja getRecogedorCaja() {
		return recogedorCaja;
	}

	public Tarea getTarea() {
		return tarea;
	}

	public Caja getCaja() {
		return caja;
	}

	public Direccion getDireccion() {
		return direccion;
	}

	public void setTarea(Tarea tarea) {
		this.tarea = tarea;
	}

	public void setDireccion(Direccion direccion) {
		this.direccion = direccion;
	}

	public void setGestor(AlmacenGestor gestor) {
		this.gestor = gestor;
	}

	/**
	 * Da la vuelta y pasa a mirar en la dirección opuesta.
	 */
	@Override
	public void darLaVuelta() {
		// The physical turn comes first. released() in the base class also reaches this override,
		// so the turn at home flips direccion too.
		super.darLaVuelta();
		for (Direccion opuesta : Direccion.values()) {
			// For example, NORTE gives (270 + 180) % 360 = 90, which is SUR.
			if (opuesta.getValor() == (direccion.getValor() + 180) % 360) {
				direccion = opuesta;
				break;
			}
		}
	}

	/**
	 * Gira 90 grados sobre una rueda para empezar el siguiente tramo: del este o del oeste al
	 * norte, para subir por una fila, y del sur al este, para ir a la zona de carga.
	 */
	public void girar() {
		switch (direccion) {
			case ESTE:
				girarI(TIEMPO_CUARTO_VUELTA);
				direccion = Direccion.NORTE;
				break;
			case SUR:
				girarI(TIEMPO_CUARTO_VUELTA);
				direccion = Direccion.ESTE;
				break;
			case OESTE:
				girarD(TIEMPO_CUARTO_VUELTA);
				direccion = Direccion.NORTE;
				break;
			// NORTE is left as it is, with no turn.
			default:
				break;
		}
	}

	/**
	 * En casa o cargando no sigue ningún borde.
	 */
	@Override
	public boolean debeSeguirBorde(Color color) {
		// && short-circuits, so at home or loading the sensor is not read. near() setting CARGANDO
		// therefore ends the seguirBorde loop of buscarCaja in front of the box.
		return tarea != Tarea.EN_CASA && tarea != Tarea.CARGANDO && super.debeSeguirBorde(color);
	}

	@Override
	public void buscarFila(Color color) {
		// dejarCaja sets DEJANDO_CAJA before its search for the orange zone, and that task is
		// kept.
		if (tarea != Tarea.DEJANDO_CAJA) {
			tarea = Tarea.BUSCANDO_FILA;
		}
		super.buscarFila(color);
	}

	/**
	 * Va a la fila del color indicado y sube por ella hasta que near() lo para delante de la
	 * primera caja.
	 */
	public void buscarCaja(Color color) {
		buscarFila(color);
		girar();
		// Set only after the search, because buscarFila sets BUSCANDO_FILA. Boxes seen while
		// crossing rows therefore stop nothing.
		tarea = Tarea.BUSCANDO_CAJA;
		seguirBorde(color);
	}

	/**
	 * Coge del gestor la primera caja del color indicado, la quita del escenario y baja el
	 * recogedor.
	 */
	public void cargarCaja(Color color) {
		tarea = Tarea.CARGANDO;
		// This only reads the box. The stock loses it in descargarCaja, through cajaServida. An
		// empty shelf throws.
		caja = gestor.recuperarPrimeraCaja(color);
		caja.removeSelf();
		recogedorCaja.bajar();
	}

	/**
	 * Sube el recogedor y avisa al gestor de que la caja está servida.
	 */
	public void descargarCaja() {
		recogedorCaja.subir();
		// This also ends the gestor's ultimoPedido.
		gestor.cajaServida(caja);
		tarea = Tarea.LIBRE;
	}

	/**
	 * Baja por la fila del color indicado hasta la línea negra, gira al este, sigue hasta la zona
	 * de carga y descarga la caja.
	 */
	public void dejarCaja(Color color) {
		tarea = Tarea.DEJANDO_CAJA;
		// Facing south, the robot follows the row edge down until it reads black; girar then turns
		// it from SUR to ESTE.
		seguirBorde(color);
		girar();
		buscarFila(NARANJA);
		descargarCaja();
	}

	/**
	 * Prepara un pedido entero: desde casa, o libre en la zona de carga tras dar la vuelta, busca
	 * la caja, la carga, da la vuelta y la deja en la zona de carga.
	 */
	public void prepararPedido(Color color) {
		// After an order the robot stands LIBRE at the loading zone facing east. Turning to OESTE
		// makes girar turn right, to NORTE, at the row.
		if (tarea == Tarea.LIBRE) {
			darLaVuelta();
		}
		buscarCaja(color);
		cargarCaja(color);
		// Loaded facing north, so after this turn it faces SUR for dejarCaja.
		darLaVuelta();
		dejarCaja(color);
	}

	/**
	 * Vuelve a casa por la línea negra, dando antes la vuelta si mira al este.
	 */
	@Override
	public void irAcasa() {
		// Home lies west; facing ESTE, from home or the loading zone, the robot turns first.
		if (direccion == Direccion.ESTE) {
			darLaVuelta();
		}
		super.irAcasa();
	}

	/**
	 * Al chocar con la barra de casa el robot queda en casa y retrocede.
	 */
	@Override
	public void pressed(SensorPort port) {
		// tarea is set before super.pressed() sets enCasa, so it is already EN_CASA when irAcasa's
		// loop ends.
		tarea = Tarea.EN_CASA;
		super.pressed(port);
	}

	/**
	 * Buscando caja, el robot para delante de ella y pasa a cargarla.
	 */
	@Override
	public void near(SensorPort port, int distancia) {
		// Only a box ahead while searching for one counts; loading, carrying or crossing rows it
		// is ignored.
		if (tarea == Tarea.BUSCANDO_CAJA) {
			tarea = Tarea.CARGANDO;
			parar();
		}
	}

	@Override
	public void far(SensorPort port, int distancia) {
	}
}
