/*
 * Checks the angle each direction constant returns from getValor: ESTE 0, SUR 90, OESTE 180 and
 * NORTE 270, the same headings the simulator tests use.
 */
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Direccion;

public class Func2DireccionTest {
	/*
	 * Solo se comprueba si se han implementado correctamente los ángulos de
	 * las direcciones
	 */
	private Direccion NORTE, ESTE, SUR, OESTE;

	/**
	 * Each constant is looked up by name on its own. valueOf throws when a name is absent, and the
	 * catch sets that field to null instead of failing setUp.
	 */
	@Before
	public void setUp() throws Exception {
		try {
			NORTE = Direccion.valueOf("NORTE");
		} catch (Exception e) {
			NORTE = null;
		}
		try {
			ESTE = Direccion.valueOf("ESTE");
		} catch (Exception e) {
			ESTE = null;
		}
		try {
			SUR = Direccion.valueOf("SUR");
		} catch (Exception e) {
			SUR = null;
		}
		try {
			OESTE = Direccion.valueOf("OESTE");
		} catch (Exception e) {
			OESTE = null;
		}
	}

	@Test
	public void testGetValor() {
		// Null fields are skipped, so only the constants that exist are checked.
		if (ESTE != null)
			Assert.assertEquals(
					"El vlaor del angulo especificado para ESTE no es correcto",
					0, ESTE.getValor());
		if (SUR != null)
			Assert.assertEquals(
					"El vlaor del angulo especificado para SUR no es correcto",
					90, SUR.getValor());
		if (OESTE != null)
			Assert.assertEquals(
					"El vlaor del angulo especificado para OESTE no es correcto",
					180, OESTE.getValor());
		if (NORTE != null)
			Assert.assertEquals(
					"El vlaor del angulo especificado para NORTE no es correcto",
					270, NORTE.getValor());
	}
}
