package pmyoo;

import ch.aplu.jgamegrid.Actor;

/**
 * Una caja del almacén. Es un actor del simulador para que el sensor de distancia del robot la
 * encuentre en su fila.
 */
public class Caja extends Actor {
}
