/*
 * Checks by reflection that the class pmyoo.Stock exists and extends Object directly, declares the
 * listed methods with exact parameter and return types, and declares fields of two required array
 * types. setUp rebuilds the one-entry clases list before every test, and each test reads
 * clases.get(0). testMethodSpec and testAttributosMinimos fill metodos and tiposAtributos
 * themselves right before using them, so those lists stay null until then. A missing class,
 * method, interface or field stops the test at its first failing Assert, with a Spanish message.
 */
import ch.aplu.robotsim.NoMain;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.Caja;
import pmyoo.Estanteria;

@NoMain
public class Spec4StockTest {
	/**
	 * Rebuilt by setUp, so each test starts from the same single Stock entry.
	 */
	private ArrayList<ClassSpec> clases;
	/**
	 * Filled only by definirMetodos, so it is null in any test that has not called that first.
	 */
	private ArrayList<MethodSpec> metodos;
	private ArrayList<String> tiposAtributos;

	/**
	 * JUnit runs this before every test, so entry 0 is always the Stock spec. Its null interface
	 * list means no interface check is made.
	 */
	@Before
	public void setUp() throws Exception {
		clases = new ArrayList<ClassSpec>();
		clases.add(new ClassSpec("pmyoo.Stock", "java.lang.Object", null));
	}

	/**
	 * Each spec gives the method name, its parameter types in declaration order and its exact
	 * return type. A null parameter array is treated by getDeclaredMethod as no parameters, so
	 * getEstanterias must take none.
	 */
	private void definirMetodos() {
		metodos =  new ArrayList<MethodSpec>();
		metodos.add(new MethodSpec(clases.get(0), Estanteria[].class, "getEstanterias", null));
		metodos.add(new MethodSpec(clases.get(0), Color[].class, "getColores", null));
		metodos.add(new MethodSpec(clases.get(0), int.class, "getNumEstanterias", null));		
		metodos.add(new MethodSpec(clases.get(0), int.class, "buscarPosicion", new Class<?>[]{Color.class}));		
		metodos.add(new MethodSpec(clases.get(0), void.class, "anadirCaja", new Class<?>[]{Color.class, Caja.class}));		
		metodos.add(new MethodSpec(clases.get(0), Caja.class, "recuperarPrimeraCaja", new Class<?>[]{Color.class}));	
		metodos.add(new MethodSpec(clases.get(0), void.class, "cajaServida", new Class<?>[]{Color.class, Caja.class}));			
	}
	
	/**
	 * Type names are compared with the names of field types, so array types are in the JVM form:
	 * Estanteria[].class.getName() gives "[Lpmyoo.Estanteria;", which matches a field declared as
	 * Estanteria[].
	 */
	private void definirTiposAtributosMinimos() {
		tiposAtributos = new ArrayList<String>();
		tiposAtributos.add(Estanteria[].class.getName());
		tiposAtributos.add(Color[].class.getName());		
	}
	
	@Test
	public void testClassSpec() {
		for (ClassSpec classSpec : clases) {
			Class<?> c = getClazz(classSpec.name);
			String mensaje = "La superclase de " + classSpec.name + " no es la adecuada";
			// Compares only the direct superclass name, so a class that extends anything other
			// than Object fails, even if Object is further up.
			Assert.assertEquals(mensaje, classSpec.superclassName, c.getSuperclass().getName());    
			verificarInterfaces(classSpec.name, classSpec.interfaceNames, c.getInterfaces());
		}
	}
	
	/**
	 * Passes at once when iNames is null. Otherwise each listed name must equal the name of an
	 * interface the class implements directly, and the first one not found fails the test.
	 */
	private void verificarInterfaces(String cName, String[] iNames, Class<?>[] interfaces) {
		if (iNames != null)
			for (String iName : iNames) {
				boolean existe = false;
				for (Class<?> iclass : interfaces) {
					if (iName.equals(iclass.getName())) {
						existe = true;
					}
				}
				String mensaje = "La clase "+ cName +" no implementa el interface " + iName + " y deberi\u00e1 de hacerlo.";
				Assert.assertTrue(mensaje, existe);
			}
	}
	
	/**
	 * A missing class becomes a test failure instead of an exception. Assert.fail throws, so the
	 * initial null is never returned.
	 */
	private Class<?> getClazz(String name) {
		Class<?> c = null;
		try {
			c = Class.forName(name);
			Assert.assertNotNull(c);
		} catch (ClassNotFoundException ex) {
			Assert.fail("No se ha encontrado la clase " + name + "\n");
		} 
		return c;
	}

	@Test
	public void testMethodSpec() {
		definirMetodos();
		for (MethodSpec mSpec : metodos) {
			Class<?> c = getClazz(mSpec.className);
			Method m = null;
			try {
				// Finds only methods declared in Stock itself, not inherited ones, and the
				// parameter types must match exactly and in order.
				m = c.getDeclaredMethod(mSpec.name, mSpec.paramTypes);
				Assert.assertNotNull(m);
			} catch (NoSuchMethodException ex) {
				Assert.fail("No se ha encontrado el metodo '" + mSpec.name + "' en la clase " + c.getName() + ". Posibles causas: 1)El nombre del metodo no es correcto " +
						            "" +
						            "o 2) el orden de los parametros no es el adecuado " +
						            " o 3) sus tipos de datos no son los adecuados. \n");
			}
			String mensaje = "El tipo de dato del valor de vuelta del metodo '" + mSpec.name + "' de la clase " +
					c.getName() + " no es el adecuado. Deberia de ser " + mSpec.returnType.getName();
			// Compares Class objects, so int does not match Integer. Generic return types are
			// reported in their erased form.
			Assert.assertEquals(mensaje, mSpec.returnType, m.getReturnType());    
		}
	}
	
	@Test
	public void testAttributosMinimos() {
		definirTiposAtributosMinimos();
		Class<?> c = getClazz(clases.get(0).name);
		// Only fields declared in Stock itself count. Inherited fields are not examined.
		Field[] atributos = c.getDeclaredFields();
		for (String tipo : tiposAtributos) {
			boolean existe = false;
			for (Field atributo : atributos) {
				if (atributo.getType().getName().equals(tipo)) {
					existe = true;
				}
			}		
			String mensaje = "El atributo de tipo '"+tipo+"' se deberi'a de implementar en la clase " + c.getName();
			Assert.assertTrue(mensaje, existe);
		}		
	}
    
    /**
     * The class name is copied from the ClassSpec when the spec is built, so testMethodSpec can
     * load the class straight from it.
     */
    private class MethodSpec {
		private ClassSpec classSpec;
		private String className;
		private Class<?> returnType;
		private String name;
		private Class<?>[]  paramTypes;

		
		private MethodSpec(ClassSpec classSpec, Class<?> returnType, String name, Class<?>[] paramTypes) {
    		this.classSpec = classSpec;
    		this.className = classSpec.name;
    		this.returnType = returnType;
    		this.name = name;
    		this.paramTypes = paramTypes;
    	}
    }
	
	/**
	 * The interface list may be null, and then the interface check is skipped.
	 */
	private class ClassSpec {
		private String name;
		private String superclassName;
		private String[] interfaceNames;

		public ClassSpec(String name, String superclassName, String[] interfaceNames) {
			this.name = name;
			this.superclassName = superclassName;
			this.interfaceNames = interfaceNames;
		}
	}
}
