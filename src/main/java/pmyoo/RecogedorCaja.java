package pmyoo;

import ch.aplu.jgamegrid.Actor;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.MotorPort;
import ch.aplu.robotsim.Tools;

/**
 * Recogedor de cajas del robot preparador, movido por un motor en el puerto C. Empieza elevado.
 */
public class RecogedorCaja extends Actor {
	/** Tiempo en ms que funciona el motor para bajar o subir el recogedor. */
	private static final int TIEMPO_MOTOR = 300;

	private Motor motor;
	/** Cierto mientras está elevado, falso mientras está bajado. */
	private boolean estado;

	public RecogedorCaja() {
		motor = new Motor(MotorPort.C);
		// The flag only records the last call. bajar() and subir() run by time alone and never
		// read it.
		estado = true;
	}

	public Motor getMotor() {
		return motor;
	}

	public boolean getEstado() {
		return estado;
	}

	public void bajar() {
		// Backward lowers and forward raises, each for 300 ms, so a lower followed by a raise
		// cancel out.
		motor.backward();
		Tools.delay(TIEMPO_MOTOR);
		motor.stop();
		estado = false;
	}

	public void subir() {
		motor.forward();
		Tools.delay(TIEMPO_MOTOR);
		motor.stop();
		estado = true;
	}
}
