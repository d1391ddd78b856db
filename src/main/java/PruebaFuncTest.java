/*
 * Builds a new Prueba before the single test, which only calls fail.
 */
import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

public class PruebaFuncTest {

	@Before
	public void setUp() throws Exception {
		new Prueba();
	}

	@Test
	public void test() {
		fail("Not yet implemented");
	}

}
