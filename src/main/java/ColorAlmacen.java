import java.awt.Color;

/**
 * Each constant holds an exact Color plus a tolerance cube of per-channel minimum and maximum
 * bounds, built once per constant.
 */
public enum ColorAlmacen {
    ROJO(253,10,0), VERDE(36,255,0), AZUL(0,0,255), AMARILLO(255,255,0), 
    NEGRO(0,0,0), BLANCO(255,255,255), NARANJA(254,202,0);
	
	private Color color;
	private int[] colorCube;
	/**
	 * Half-width of each channel's tolerance range, before clamping to 0..255. The closest two
	 * constants, AMARILLO and NARANJA, differ by 53 in green, so the cubes stay apart.
	 */
	public final static int diff = 20;
	
	ColorAlmacen(int R, int G, int B) {
		color = new Color(R,G,B);
		/*
		Es una aproximación del color. Es útil para ganar margen a la detección del color y evitar fallos.
		El índice 0 de colorCube nos dice el valor mínimo de R, el índice 1 nos dice el valor máximo de R,
		el índice 2 el mínimo de G, el índice 3 su máximo y así consecutivamente para B.
		*/
		colorCube = new int[6];
		// Bounds clamp to the 0..255 channel range; for ROJO, R=253 gives a minimum of
		// max(233,0)=233 and a maximum of min(273,255)=255.
		colorCube[0] = Math.max(R-diff,0);
		colorCube[1] = Math.min(R+diff,255);
		colorCube[2] = Math.max(G-diff,0);
		colorCube[3] = Math.min(G+diff,255);
		colorCube[4] = Math.max(B-diff,0);
		colorCube[5] = Math.min(B+diff,255);
	}
	
	public Color getColor() {
		return color;
	}
	
	/**
	 * Returns the internal array itself, so changes made by a caller affect every later user of
	 * this constant.
	 */
	public int[] getColorCube() {
		return colorCube;
	}
}
