/*
 * Checks by reflection that pmyoo.AlmacenGestor exists and extends Object directly, declares seven
 * methods with exact signatures and return types, and has fields of four required types. setUp
 * rebuilds the single class spec before every test. The method and field lists are built inside
 * the tests that use them. Any mismatch stops the test at its first failing Assert, with a Spanish
 * message naming the class, method or type.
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
import pmyoo.Pedido;
import pmyoo.Stock;

@NoMain
public class Spec5AlmacenGestorTest {
	private ArrayList<ClassSpec> clases;
	private ArrayList<MethodSpec> metodos;
	private ArrayList<String> tiposAtributos;

	@Before
	public void setUp() throws Exception {
		clases = new ArrayList<ClassSpec>();
		clases.add(new ClassSpec("pmyoo.AlmacenGestor", "java.lang.Object", null));
	}

	/**
	 * getPedidos is checked against the raw ArrayList class because getReturnType reports the
	 * erased type, so returning ArrayList<Pedido>, or an ArrayList of any other element type,
	 * passes. A null parameter array means a method with no arguments.
	 */
	private void definirMetodos() {
		metodos =  new ArrayList<MethodSpec>();
		metodos.add(new MethodSpec(clases.get(0), void.class, "recibePedido", new Class<?>[] {Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "despacharPedidos", null));
		metodos.add(new MethodSpec(clases.get(0), Caja.class, "recuperarPrimeraCaja", new Class<?>[] {Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "cajaServida", new Class<?>[] {Caja.class}));
		metodos.add(new MethodSpec(clases.get(0), ArrayList.class, "getPedidos", null));
		metodos.add(new MethodSpec(clases.get(0), Pedido.class, "getUltimoPedido", null));			
		metodos.add(new MethodSpec(clases.get(0), Stock.class, "getStock", null));						
	}
	
	/**
	 * Plain class names are enough here because none of the types is an array.
	 * "java.util.ArrayList" matches any ArrayList field whatever its type argument, but not a
	 * field declared as List.
	 */
	private void definirTiposAtributosMinimos() {
		tiposAtributos = new ArrayList<String>();
		tiposAtributos.add("pmyoo.RobotPreparador");
		tiposAtributos.add("pmyoo.Stock");
		tiposAtributos.add("java.util.ArrayList");
		tiposAtributos.add("pmyoo.Pedido");	
	}
	
	@Test
	public void testClassSpec() {
		for (ClassSpec classSpec : clases) {
			Class<?> c = getClazz(classSpec.name);
			String mensaje = "La superclase de " + classSpec.name + " no es la adecuada";
			// For a class declared without extends, the superclass name is "java.lang.Object",
			// which is the expected value here.
			Assert.assertEquals(mensaje, classSpec.superclassName, c.getSuperclass().getName());    
			verificarInterfaces(classSpec.name, classSpec.interfaceNames, c.getInterfaces());
		}
	}
	
	/**
	 * Nothing is checked while the spec's interface list is null, as it is for AlmacenGestor. A
	 * listed name must exactly match an interface the class implements directly.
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
	 * Returns the loaded class, or fails the test. The null initial value is never returned,
	 * because Assert.fail throws.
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
				// Fails for a method with the right name but a different order or type of
				// parameters. Methods inherited from a superclass are not found here.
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
			// Reached only after a successful lookup, because Assert.fail above throws, so m is
			// non-null here.
			Assert.assertEquals(mensaje, mSpec.returnType, m.getReturnType());    
		}
	}
	
	@Test
	public void testAttributosMinimos() {
		definirTiposAtributosMinimos();
		Class<?> c = getClazz(clases.get(0).name);
		// Inherited fields are ignored. For each required type, the inner loop scans every
		// declared field and sets existe if any field matches.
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
     * Holds one expected method. className is taken from the ClassSpec so the class can be loaded
     * without going through it.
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
	 * Fully qualified name, exact superclass name, and interface names, which may be null to skip
	 * the interface check.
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
