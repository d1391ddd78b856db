/*
 * Checks that the enum pmyoo.Tarea has exactly six constants, named EN_CASA, BUSCANDO_FILA,
 * BUSCANDO_CAJA, CARGANDO, DEJANDO_CAJA and LIBRE, in any order.
 */
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Tarea;

public class Spec6TareaTest {

	@Before
	public void setUp() throws Exception {
	}
	
	@Test
	public void testTarea() {
		Tarea[] values = Tarea.values();
		String mensaje = "El numero de valores en el tipo enumerado Tarea no es adecuado";
		// Enum names are unique, so a count of six plus containsAll of the six expected names lets
		// no extra or misspelled constant pass.
		Assert.assertEquals(mensaje, 6, values.length);
		Set<String> instanceNames = new HashSet<String>();
		for (Tarea tarea : values){
			instanceNames.add(tarea.name().toString());
		}
		List<String> expectedValues = Arrays.asList("EN_CASA", "BUSCANDO_FILA", "BUSCANDO_CAJA",
				"CARGANDO", "DEJANDO_CAJA", "LIBRE");
		mensaje = "Los nombres de los valores del tipo enumerado Tarea no son adecuados. Deberian de ser " + 
		    "EN_CASA, BUSCANDO_FILA, BUSCANDO_CAJA, CARGANDO, DEJANDO_CAJA, LIBRE";
		Assert.assertTrue(mensaje, 
				instanceNames.containsAll(expectedValues));
	}
	

}
