/**
 * Empty class that the template PruebaFuncTest builds.
 */
public class Prueba {
}
