/*
 * Before each test, uses reflection to check that the classes Prueba and Prueba2 load by name,
 * failing with a message otherwise.
 */
import static org.junit.Assert.*;
import org.junit.Before;

public class PruebaSpecTest {

	@Before
	public void setUp() throws Exception {
		getClazz("Prueba");
		getClazz("Prueba2");		
	}

	private Class<?> getClazz(String name){
		Class<?> c = null;
		try {
			c = Class.forName(name);
			assertNotNull(c);
		} catch (ClassNotFoundException ex) {
			fail("No se ha encontrado el enumerado " + name + "\n");
		}
		return c;
	}
}
