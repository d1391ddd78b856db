/*
 * Checks that the enum pmyoo.Direccion can be loaded, has exactly the four constants ESTE, SUR,
 * OESTE and NORTE, and declares a getValor method that takes no arguments and returns int. Each
 * test stands alone, and setUp does nothing.
 */
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Direccion;

public class Spec5DireccionTest {

	@Before
	public void setUp() throws Exception {
	}
	
	@Test
	public void testDefinition() {
		getClazz("pmyoo.Direccion");
	}

	@Test
	public void testDireccion() {
		Direccion[] values = Direccion.values();
		// Enum constant names are unique, so with the count fixed at four, the containsAll check
		// below means the names match exactly, in any order.
		Assert.assertEquals("El numero de valores en el tipo enumerado Direccion no es adecuado", 4, values.length);
		Set<String> instanceNames = new HashSet<String>();
		for (Direccion direccion : values){
			instanceNames.add(direccion.name().toString());
		}
		List<String> expectedValues = Arrays.asList("ESTE", "SUR", "OESTE", "NORTE");
		Assert.assertTrue("Los nombres de los valores del tipo enumerado Direccion no son adecuados", 
				instanceNames.containsAll(expectedValues));
	}
	
	private Class<?> getClazz(String name) {
		Class<?> c = null;
		try {
			c = Class.forName(name);
			Assert.assertNotNull(c);
		} catch (ClassNotFoundException ex) {
			Assert.fail("No se ha encontrado el enumerado " + name + "\n");
		} 
		return c;
	}
	
	@Test
	public void testGetValor() {
		String enumClass = "pmyoo.Direccion";
		String methodName = "getValor";
		Class<?> c = getClazz(enumClass);
		Method m = null;
		try {
			// An empty parameter array selects the no-argument getValor declared in Direccion
			// itself.
			m = c.getDeclaredMethod(methodName, new Class<?>[] {});
			Assert.assertNotNull(m);
		} catch (NoSuchMethodException ex) {
			Assert.fail("No se ha encontrado el metodo '" + methodName + "' del enumerado " + enumClass + ". Posibles causas: 1)El nombre del metodo no es correcto " +
					            "" +
					            "o 2) el orden de los parametros no es el adecuado " +
					            " o 3) sus tipos de datos no son los adecuados. \n");
		}
		String mensaje = "El tipo de dato del valor de vuelta del metodo '" + methodName + "' del enumerado " + enumClass + 
				" no es el adecuado. Deberia de ser " + int.class;
		// int.class is the primitive type, so a getValor that returns Integer fails.
		Assert.assertEquals(mensaje, int.class, m.getReturnType());    
	}
}
