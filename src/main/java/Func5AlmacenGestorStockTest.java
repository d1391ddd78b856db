/*
 * Checks two cases of the warehouse stock: a colour without a shelf is not found, and serving one
 * box removes it from its own shelf and leaves the other shelves as the SimAlmacen4 constructor
 * filled them.
 */
import ch.aplu.jgamegrid.GameGrid;
import ch.aplu.robotsim.LegoRobot;

import java.awt.Color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import pmyoo.AlmacenGestor;
import pmyoo.Caja;
import pmyoo.Stock;

/**
 * Cases of Stock and AlmacenGestor that the first tests leave out.
 */
public class Func5AlmacenGestorStockTest {

	@Test
	public void testBuscarPosicionColorAusente() {
		// Only red and blue shelves exist, so the search for green runs off the end of the colour
		// array.
		Stock stock = new Stock(new Color[] {ColorAlmacen.ROJO.getColor(), ColorAlmacen.AZUL.getColor()});
		assertEquals("Stock.buscarPosicion(): Un color sin estanteri'a deberi'a de dar -1",
				-1, stock.buscarPosicion(ColorAlmacen.VERDE.getColor()));
	}

	@Test
	public void testCajaServida() {
		SimAlmacen4 simulador = new SimAlmacen4();
		// The scene's grid is shut down at once, since the test only needs the stock and its
		// manager.
		GameGrid gg = LegoRobot.getGameGrid();
		gg.dispose();
		gg.stopGameThread();
		AlmacenGestor gestor = simulador.getGestor();
		Stock stock = SimAlmacen4.getStock();
		// The second blue box is served: only the blue shelf loses it, and only it.
		Caja caja = stock.getEstanterias()[3].getCajas().get(1);
		gestor.cajaServida(caja);
		String mensaje = "AlmacenGestor.cajaServida(): Deberi'a de quitar la caja servida de su estanteri'a";
		assertFalse(mensaje, stock.getEstanterias()[3].getCajas().contains(caja));
		// The blue shelf started with three boxes, so one served leaves two.
		assertEquals(mensaje, 2, stock.getEstanterias()[3].getCajas().size());
		// Shelves 0 to 2 are red, green and yellow, each still holding its three boxes.
		for (int i = 0; i < 3; i++) {
			assertEquals(mensaje, 3, stock.getEstanterias()[i].getCajas().size());
		}
	}
}
