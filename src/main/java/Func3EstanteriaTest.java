/*
 * JUnit tests for Estanteria's box list, each run on a new shelf built with the ROJO colour. They
 * check that the colour given to the constructor comes back unchanged and that the list starts
 * non-null and empty. They also check that anadirCaja adds one box at a time and that
 * recuperarPrimeraCaja returns the first box added without removing it. Finally, cajaServida must
 * remove the given box wherever it sits in the list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;

import pmyoo.Caja;
import pmyoo.Estanteria;

public class Func3EstanteriaTest {
	private String testClass= "Estanteria";
	private Estanteria estanteria;
	
	@Before
	public void setUp() throws Exception {
		estanteria= new Estanteria(ColorAlmacen.ROJO.getColor());
	}

	@Test
	public void testGetColor() {
		String mensaje= testClass+"getColor(): Deberi'a de devolver el mismo color que se la pasado al costructor. "
				+ "Posibles causas: No se ha inicializado correctamente el atributo.";
		assertEquals(mensaje,ColorAlmacen.ROJO.getColor(),estanteria.getColor());
	}
	
	@Test
	public void testGetCajas() {
		String mensaje= testClass+"getCajas(): Deberi'a de devolver la lista de cajas. "
				+ "Posibles causas: No se ha inicializado correctamente el atributo.";
		assertNotNull(mensaje,estanteria.getCajas());
		assertEquals(mensaje,0,estanteria.getCajas().size());
	}

	@Test
	public void testAnadirCaja() {
		String mensaje= testClass+"getAnadirCajas(): Deberi'a de anadir cajas a la lista de cajas. ";
		assertEquals(mensaje,0,estanteria.getCajas().size());
		estanteria.anadirCaja(new Caja());
		assertEquals(mensaje,1,estanteria.getCajas().size());
		estanteria.anadirCaja(new Caja());
		assertEquals(mensaje,2,estanteria.getCajas().size());
	}
	
	@Test
	public void testRecuperarPrimeraCaja() {
		String mensaje= testClass+"recuperarPrimeraCaja(): " +
				"Deberi'a de devolver la primera caja de la lista de cajas. ";
		Caja caja= new Caja();
		estanteria.anadirCaja(caja);
		// The same box is expected after two more additions, so retrieval must read the head of
		// the list, not remove it or return the newest box.
		assertEquals(mensaje,caja,estanteria.recuperarPrimeraCaja());
		estanteria.anadirCaja(new Caja());
		assertEquals(mensaje,caja,estanteria.recuperarPrimeraCaja());
		estanteria.anadirCaja(new Caja());
		assertEquals(mensaje,caja,estanteria.recuperarPrimeraCaja());
	}
	
	@Test
	public void testCajaServida() {
		String mensaje= testClass+"cajaServida(): Deberi'a de haber eliminado la caja indicada (por para'metro)" +
				" de la lista de cajas. Posible cuasa: So`lo se elimina la primera y no se tiene en cuenta el para'metro";
		Caja caja1= new Caja();
		Caja caja2= new Caja();
		Caja caja3= new Caja();
		Caja caja4= new Caja();
		estanteria.anadirCaja(caja1);
		estanteria.anadirCaja(caja2);
		estanteria.anadirCaja(caja3);
		estanteria.anadirCaja(caja4);
		// caja1 is the head, but caja3 is third of four, so a removal that always drops the first
		// element fails the second check.
		estanteria.cajaServida(caja1);
		assertFalse(mensaje,estanteria.getCajas().contains(caja1));
		estanteria.cajaServida(caja3);
		assertFalse(mensaje,estanteria.getCajas().contains(caja3));
	}
}
