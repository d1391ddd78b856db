/*
 * JUnit tests for Stock, each run on a fresh Stock built in setUp from four colours in the order
 * green, blue, red, yellow, so boxes added in one test never carry into another. The getter tests
 * check the stored colours and that there is one shelf per colour. buscarPosicion must map each
 * colour to its position in that array. The remaining tests add boxes with anadirCaja and read
 * shelves back through getEstanterias(), checking that recuperarPrimeraCaja returns the earliest
 * box added and that cajaServida removes exactly the box passed in.
 */
import java.awt.Color;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Caja;
import pmyoo.Stock;

public class Func3StockTest {
	private String testClass = "Stock."; 
	private Stock stock;
	private Color[] colores;
	
	@Before
	public void setUp() throws Exception {
		// The array order fixes the expected shelf indices used by every test below: VERDE 0, AZUL
		// 1, ROJO 2, AMARILLO 3.
		colores = new Color[] {ColorAlmacen.VERDE.getColor(), ColorAlmacen.AZUL.getColor(), ColorAlmacen.ROJO.getColor(), ColorAlmacen.AMARILLO.getColor()};
		stock = new Stock(colores);
	}

	@Test
	public void testGetColores() {
		String mensaje = testClass + "getColores(): Deberi'a de devolver los mismos colores que se la pasado al costructor. Posibles causas:"
				+ " No se ha inicializado correctamente el atributo.";
		// Passes only if Stock hands back the colours it was built with, compared against the same
		// array given to the constructor.
		assertEquals(mensaje, colores, stock.getColores());
	}

	@Test
	public void testGetEstanterias(){
		String mensaje = testClass + "getEstanteria(): Deberi'a de devolver la lista de estanterias. Posibles causas:"
				+ " No se ha inicializado correctamente el atributo";
		assertNotNull(mensaje, stock.getEstanterias());
	}
	
	@Test
	public void testGetNumEstanterias() {
		String mensaje = testClass + "getNumEstanterias(): Deberi'a de devolver el nu'mero de estanterias. Posibles causas:"
				+ " No se ha creado el mismo nu'mero de estanterias que colores indicados en el constructor.";
		assertNotNull(mensaje, stock.getEstanterias());
		// One shelf per constructor colour, so four colours must give an array of length 4.
		assertEquals(mensaje, colores.length, stock.getEstanterias().length);
	}
	
	@Test
	public void testBuscarPosicion() {
		String mensaje = testClass + "getBuscarPosicion(): Deberi'a de devolver la posicio'n del color inidcado por para'metro. Posible causa:"
				+ " 1) No se ha aplicado un algoritmo de busqueda"
				+ "o 2) No se ha tenido en cuenta que el orden de los colores de las filas del almacen puede ser otro"; 
		// Expected indices follow the constructor array rather than a fixed colour order, so a
		// lookup hard-coded to one order fails when the colours are arranged differently.
		assertEquals(mensaje, 0, stock.buscarPosicion(ColorAlmacen.VERDE.getColor()));
		assertEquals(mensaje, 1, stock.buscarPosicion(ColorAlmacen.AZUL.getColor()));
		assertEquals(mensaje, 2, stock.buscarPosicion(ColorAlmacen.ROJO.getColor()));
		assertEquals(mensaje, 3, stock.buscarPosicion(ColorAlmacen.AMARILLO.getColor()));
	}

	@Test
	public void testAnadirCaja() {
		String mensaje = testClass + "getAnadirCajas(): Deberi'a de anadir cajas a la estanteria del color indicado. Posible causa:"
				+ " 1) No se ha buscado correctamente la estanteria de color"
				+ "o 2) No se ha anadido la caja";
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), new Caja());
		// Green sits at index 0 in setUp, so its shelf must hold exactly one box after the first
		// call.
		assertEquals(mensaje, 1, stock.getEstanterias()[0].getCajas().size());
		stock.anadirCaja(ColorAlmacen.AZUL.getColor(), new Caja());
		assertEquals(mensaje, 1, stock.getEstanterias()[1].getCajas().size());
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), new Caja());
		assertEquals(mensaje, 1, stock.getEstanterias()[2].getCajas().size());
		stock.anadirCaja(ColorAlmacen.AMARILLO.getColor(), new Caja());
		assertEquals(mensaje, 1, stock.getEstanterias()[3].getCajas().size());

		// A second red box must bring shelf 2 to size 2, which shows anadirCaja appends to the
		// list rather than replacing its contents.
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), new Caja());
		assertEquals(mensaje, 2, stock.getEstanterias()[2].getCajas().size());
	}
	
	@Test
	public void testRecuperarPrimeraCaja() {
		String mensaje = testClass + "recuperarPrimeraCaja(): Deberi'a de devolver la primera caja de la estanteria del color indicado. ";
		Caja caja = new Caja();
		Caja caja2 = new Caja();
		
		//anadimos una caja vera en primera posicio'n y comprobamos que se devuelve esta
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), caja);
		// The box is checked by equality against the same object that was added.
		assertEquals(mensaje, caja, stock.recuperarPrimeraCaja(ColorAlmacen.VERDE.getColor()));
		//anadimos otra caja verde y volvemos a comprobar que se devuele la primera
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), new Caja());
		// This still expects caja after a second green box, so recuperarPrimeraCaja must return
		// the earliest box and must leave it on the shelf; if the first call had removed it, this
		// call would return the new box instead.
		assertEquals(mensaje, caja, stock.recuperarPrimeraCaja(ColorAlmacen.VERDE.getColor()));
		
		//anadimos otra caja a la estanteria Roja y comprobamos que se devuele al primera
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), caja2);
		// The red shelf is independent of the green one, so its first box is caja2 and not caja.
		assertEquals(mensaje, caja2, stock.recuperarPrimeraCaja(ColorAlmacen.ROJO.getColor()));
		//anadimos otra caja roja y volvemos a comprobar que se devuele la primera
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), new Caja());
		assertEquals(mensaje, caja2, stock.recuperarPrimeraCaja(ColorAlmacen.ROJO.getColor()));
	}
	
	@Test
	public void testCajaServida() {
		// Removing caja1 (the head) and then caja3 (a middle element) tells apart an
		// implementation that always drops the first box from one that removes the box given.
		String mensaje = testClass + "cajaServida(): Deberi'a de haber eliminado la caja indicada (por para'metro) de la estanteria del color inidcado. "
				+ "Posible cuasa: So`lo se elimina la primera y no se tiene en cuenta la caja del para'metro";
		Caja caja1 = new Caja();
		Caja caja2 = new Caja();
		Caja caja3 = new Caja();
		Caja caja4 = new Caja();
		
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), caja1);
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), caja2);
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), caja3);
		stock.anadirCaja(ColorAlmacen.VERDE.getColor(), caja4);

		stock.cajaServida(ColorAlmacen.VERDE.getColor(), caja1);
		assertFalse(mensaje, stock.getEstanterias()[0].getCajas().contains(caja1));
		// After caja1 is removed the green list is caja2, caja3, caja4, so caja3 is now in the
		// middle and is not the first box.
		stock.cajaServida(ColorAlmacen.VERDE.getColor(), caja3);
		assertFalse(mensaje, stock.getEstanterias()[0].getCajas().contains(caja3));
		
		// The same four box objects are added again, to red shelf index 2, to check the same
		// removal rule on a second shelf.
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), caja1);
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), caja2);
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), caja3);
		stock.anadirCaja(ColorAlmacen.ROJO.getColor(), caja4);

		stock.cajaServida(ColorAlmacen.ROJO.getColor(), caja1);
		assertFalse(mensaje, stock.getEstanterias()[2].getCajas().contains(caja1));
		stock.cajaServida(ColorAlmacen.ROJO.getColor(), caja3);
		assertFalse(mensaje, stock.getEstanterias()[2].getCajas().contains(caja3));
		
	}
}
