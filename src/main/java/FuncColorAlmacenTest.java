import java.awt.Color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * El cubo de tolerancia de cada color del almacén contiene su propio color y el de ningún otro.
 */
public class FuncColorAlmacenTest {

	@Test
	public void testColorCubeDistingueColores() {
		for (ColorAlmacen cubo : ColorAlmacen.values()) {
			int[] c = cubo.getColorCube();
			for (ColorAlmacen otro : ColorAlmacen.values()) {
				Color color = otro.getColor();
				// The test reads the cube as red, green and blue bounds, min then max, both
				// included.
				boolean dentro = c[0] <= color.getRed() && color.getRed() <= c[1]
						&& c[2] <= color.getGreen() && color.getGreen() <= c[3]
						&& c[4] <= color.getBlue() && color.getBlue() <= c[5];
				assertEquals("ColorAlmacen.getColorCube(): el cubo de " + cubo + " y el color de " + otro,
						cubo == otro, dentro);
			}
		}
	}
}
