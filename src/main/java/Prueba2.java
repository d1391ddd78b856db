/**
 * Empty class that the template PruebaSpecTest looks up.
 */
public class Prueba2 {
}
