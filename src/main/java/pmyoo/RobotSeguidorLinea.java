package pmyoo;

import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.MotorPort;
import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.Tools;
import ch.aplu.robotsim.TouchListener;
import ch.aplu.robotsim.TouchSensor;

import java.awt.Color;

/**
 * Robot Lego que sigue el borde derecho de las líneas de color del almacén. La línea negra lleva
 * desde casa, donde está la barra que pulsa su sensor de contacto, hasta las filas de colores.
 */
public class RobotSeguidorLinea implements TouchListener {
	/** Tiempo en ms de la media vuelta sobre sí mismo a velocidad 50. */
	private static final int TIEMPO_VUELTA = 1350;
	/** Tiempo en ms entre dos lecturas del sensor de color al seguir una línea. */
	private static final int PASO = 30;
	/** Tiempo en ms que retrocede al chocar con la barra de casa. */
	private static final int TIEMPO_RETROCESO = 300;
	/** Tiempo en ms que avanza tras dar la vuelta en casa, hasta quedar fuera de ella. */
	private static final int TIEMPO_SALIDA = 500;
	private static final Color NEGRO = Color.BLACK;
	private static final Color BLANCO = Color.WHITE;
	/** Color de la fila que busca act(). */
	private static final Color ROJO = new Color(253, 10, 0);

	private LegoRobot legoRobot;
	private Motor motorD;
	private Motor motorI;
	private ColorSensor colorSensor;
	private TouchSensor touchSensor;
	/** Se pone a cierto cuando el robot choca con la barra de casa. */
	private volatile boolean enCasa;

	/**
	 * Construye el robot con el motor derecho en el puerto A, añadido el primero, el izquierdo en
	 * el B, el sensor de color en S1 y el de contacto en S2.
	 */
	public RobotSeguidorLinea() {
		legoRobot = new LegoRobot();
		motorD = new Motor(MotorPort.A);
		motorI = new Motor(MotorPort.B);
		colorSensor = new ColorSensor(SensorPort.S1);
		touchSensor = new TouchSensor(SensorPort.S2);
		legoRobot.addPart(motorD);
		legoRobot.addPart(motorI);
		legoRobot.addPart(colorSensor);
		legoRobot.addPart(touchSensor);
		// From here on the sensor calls pressed() and released() on this robot.
		touchSensor.addTouchListener(this);
	}

	public LegoRobot getLegoRobot() {
		return legoRobot;
	}

	public Motor getMotorI() {
		return motorI;
	}

	public Motor getMotorD() {
		return motorD;
	}

	public TouchSensor getTouchSensor() {
		return touchSensor;
	}

	public ColorSensor getColorSensor() {
		return colorSensor;
	}

	public void setVelocidad(int velocidad) {
		motorI.setSpeed(velocidad);
		motorD.setSpeed(velocidad);
	}

	public void adelante() {
		motorI.forward();
		motorD.forward();
	}

	public void atras() {
		motorI.backward();
		motorD.backward();
	}

	public void parar() {
		motorI.stop();
		motorD.stop();
	}

	/**
	 * Gira 180 grados sobre sí mismo, con las ruedas en sentidos contrarios.
	 */
	public void darLaVuelta() {
		parar();
		motorD.forward();
		motorI.backward();
		// The turn is timed, 1350 ms at speed 50; another speed gives another angle.
		Tools.delay(TIEMPO_VUELTA);
		parar();
	}

	/**
	 * Gira a la izquierda durante el tiempo indicado, con la rueda izquierda parada.
	 */
	public void girarI(int tiempo) {
		motorI.stop();
		motorD.forward();
		Tools.delay(tiempo);
		parar();
	}

	/**
	 * Gira a la derecha durante el tiempo indicado, con la rueda derecha parada.
	 */
	public void girarD(int tiempo) {
		motorD.stop();
		motorI.forward();
		Tools.delay(tiempo);
		parar();
	}

	/**
	 * Cierto mientras el sensor de color lee blanco o el color indicado.
	 */
	public boolean debeSeguirBorde(Color color) {
		// Color.equals compares exact RGB, so a shade that differs from a constant counts as
		// another row.
		Color leido = colorSensor.getColor();
		return leido.equals(BLANCO) || leido.equals(color);
	}

	/**
	 * Sigue el borde derecho de la línea del color indicado mientras debeSeguirBorde lo permita, y
	 * acaba con los motores parados.
	 */
	public void seguirBorde(Color color) {
		// The loop ends as soon as the sensor reads neither white nor the colour, for instance
		// black or another row.
		while (debeSeguirBorde(color)) {
			corregir(colorSensor.getColor().equals(color));
			Tools.delay(PASO);
		}
		parar();
	}

	/**
	 * Sigue la línea negra, cruzando las filas de otros colores, y para sobre la fila del color
	 * indicado.
	 */
	public void buscarFila(Color color) {
		Color leido = colorSensor.getColor();
		// This returns only once the sensor reads exactly the wanted colour.
		while (!leido.equals(color)) {
			// seguirBorde(NEGRO) stops on the first other colour, which the next pass then crosses
			// or accepts.
			if (leido.equals(BLANCO) || leido.equals(NEGRO)) {
				seguirBorde(NEGRO);
			} else {
				cruzarFila(leido);
			}
			leido = colorSensor.getColor();
		}
	}

	/**
	 * Sigue la línea negra, cruzando las filas, hasta chocar con la barra de casa; pressed() y
	 * released() lo aparcan.
	 */
	public void irAcasa() {
		// Reset so that an earlier arrival home does not end this trip at once.
		enCasa = false;
		while (!enCasa) {
			Color leido = colorSensor.getColor();
			if (leido.equals(BLANCO) || leido.equals(NEGRO)) {
				// pressed() para el robot en cualquier momento: no se corrige tras el choque.
				synchronized (this) {
					if (!enCasa) {
						corregir(leido.equals(NEGRO));
					}
				}
				Tools.delay(PASO);
			} else {
				cruzarFila(leido);
			}
		}
	}

	/**
	 * Todo el comportamiento del robot una vez: va a la fila roja, da la vuelta y vuelve a casa.
	 */
	public void act() {
		buscarFila(ROJO);
		// The robot turns round on the red row to head back west along the black line.
		darLaVuelta();
		irAcasa();
	}

	/**
	 * Al chocar con la barra de casa el robot para y retrocede.
	 */
	@Override
	public void pressed(SensorPort port) {
		// Shares the lock with irAcasa, so once the robot is stopped and reversing, no corregir()
		// restarts a wheel.
		synchronized (this) {
			enCasa = true;
			parar();
			atras();
		}
		// The wait happens outside the lock, so irAcasa's loop can see enCasa and end meanwhile.
		Tools.delay(TIEMPO_RETROCESO);
		parar();
	}

	/**
	 * Al soltarse el sensor el robot da la vuelta y avanza hasta quedar fuera de casa mirando al
	 * este.
	 */
	@Override
	public void released(SensorPort port) {
		// This is a virtual call: in RobotPreparador it also flips direccion.
		darLaVuelta();
		adelante();
		Tools.delay(TIEMPO_SALIDA);
		parar();
	}

	/**
	 * Un paso del seguimiento del borde derecho: sobre la línea gira a la derecha, fuera de ella a
	 * la izquierda, cada vez sobre una rueda.
	 */
	private void corregir(boolean sobreLinea) {
		if (sobreLinea) {
			motorD.stop();
			motorI.forward();
		} else {
			motorI.stop();
			motorD.forward();
		}
	}

	/**
	 * Avanza recto mientras el sensor lee el color de la fila que cruza.
	 */
	private void cruzarFila(Color fila) {
		adelante();
		// The loop ends on white, black or any other row colour.
		while (colorSensor.getColor().equals(fila)) {
			Tools.delay(PASO);
		}
		parar();
	}
}
