/*
 * Checks by reflection that pmyoo.Estanteria extends Object directly, declares five methods with
 * exact parameter and return types, and has declared fields of type ArrayList and Color. setUp
 * creates the class spec before each test and gives it no interfaces. Each test builds its own
 * expectation list and resolves the class through getClazz. Nothing is instantiated or called.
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

@NoMain
public class Spec3EstanteriaTest {
	
	/**
	 * Only the first entry is read by the method and field tests.
	 */
	private ArrayList<ClassSpec> clases;
	private ArrayList<MethodSpec> metodos;
	/**
	 * Each name needs at least one matching declared field, checked on its own.
	 */
	private ArrayList<String> tiposAtributos;

	@Before
	public void setUp() throws Exception {
		clases = new ArrayList<>();
		// The null interface array makes verificarInterfaces skip its check.
		clases.add(new ClassSpec("pmyoo.Estanteria", "java.lang.Object", null));
	}
	
	/**
	 * Must run after setUp, since every entry reads clases.get(0).
	 */
	private void definirMetodos(){
		metodos = new ArrayList<>();
		metodos.add(new MethodSpec(clases.get(0), Color.class, "getColor", null));
		// Return types are compared after erasure, so a method returning ArrayList<Caja> passes,
		// but one declared to return List does not.
		metodos.add(new MethodSpec(clases.get(0), ArrayList.class, "getCajas", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "anadirCaja", new Class<?>[]{Caja.class}));
		metodos.add(new MethodSpec(clases.get(0), Caja.class, "recuperarPrimeraCaja", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "cajaServida", new Class<?>[]{Caja.class}));
	}
	
	/**
	 * Exact type names are used, so a field declared as List that holds an ArrayList is not
	 * counted.
	 */
	private void definirTiposAtributosMinimos(){
		tiposAtributos = new ArrayList<>();
		tiposAtributos.add("java.util.ArrayList");
		tiposAtributos.add("java.awt.Color");
	}

	@Test
	public void testClassSpec() {
		for (ClassSpec classSpec : clases) {
			Class<?> c = getClazz(classSpec.name);
			String mensaje = "La superclase de " + classSpec.name + " no es la adecuada";
			// Since the spec names java.lang.Object, Estanteria must not extend any other class.
			Assert.assertEquals(mensaje, classSpec.superclassName, c.getSuperclass().getName());
			verificarInterfaces(classSpec.name, classSpec.interfaceNames , c.getInterfaces());
		}
		
	}
	
	/**
	 * With the null array from setUp, the loop body is never reached for this class.
	 */
	private void verificarInterfaces(String cName, String[] iNames, Class<?>[] interfaces){
		if (iNames != null){
			for (String iName : iNames) {
				boolean existe = false;
				for (Class<?> iclass : interfaces) {
					if (iName.equals(iclass.getName())){
						existe = true;
					}
				}
				String mensaje = "La clase "+cName+" no implementa el interface "+iName+" y deberiá de hacerlo.";
				Assert.assertTrue(mensaje, existe);
			}
		}
	}
	
	/**
	 * Assert.fail throws when the class is missing, so a null is never returned.
	 */
	private Class<?> getClazz(String name){
		Class<?> c = null;
		try {
			c = Class.forName(name);
			Assert.assertNotNull(c);
		} catch (ClassNotFoundException ex) {
			Assert.fail("No se ha encontrado la clase "+name+"\n");
		};
		return c;
	}
	
	@Test
	public void testMethodSpec() {
		definirMetodos();
		for (MethodSpec mSpec : metodos) {
			Class<?> c = getClazz(mSpec.className);
			Method m = null;
			try {
				// Only methods declared in Estanteria are found, with parameter types in exact
				// order; for example, anadirCaja must take exactly one Caja.
				m = c.getDeclaredMethod(mSpec.name, mSpec.paramTypes);
				Assert.assertNotNull(m);
				String mensaje = "El tipo de dato del valor de vuelta del metodo '"
						   + mSpec.name + "' de la clase " + c.getName()
						   + " no es el adecuado. Deberia de ser "+ mSpec.returnType.getName();
				Assert.assertEquals(mensaje,
									mSpec.returnType,
									m.getReturnType());
			} catch (NoSuchMethodException ex) {
				Assert.fail("No se ha encontrado el metodo '"+mSpec.name+"' en la clase "+c.getName()
						   + ". Posibles causas: 1)El nombre del metodo no es correcto "
						   + "o 2) el orden de los parametros no es el adecuado "
						   + " o 3) sus tipos de datos no son los adecuados. \n");
			}
		}
		
	}
	
	@Test
	public void testAttributosMinimos(){
		definirTiposAtributosMinimos();
		Class<?> c = getClazz(clases.get(0).name);
		// Only fields declared in Estanteria itself, of any visibility, are inspected.
		Field[] atributos = c.getDeclaredFields();
		for (String tipo : tiposAtributos) {
			boolean existe = false;
			for (Field atributo : atributos) {
				if (atributo.getType().getName().equals(tipo)){
					existe = true;
				}
			}
			String mensaje = "El atributo de tipo '"+tipo+"' se deberi'a de implementar en la clase "+c.getName();
			// Stops at the first missing type, so a second missing type shows up only after the
			// first is fixed.
			Assert.assertTrue(mensaje, existe);
		}
	}
	
	/**
	 * Holds the expected class name, superclass name and optional interface names.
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
	
	/**
	 * Describes one expected method; className is taken from the ClassSpec and is what getClazz
	 * receives.
	 */
	private class MethodSpec {

	    private ClassSpec classSpec;
		private String className;
		private Class<?> returnType;
	    private String name;
	    private Class<?>[] paramTypes;

	    private MethodSpec(ClassSpec classSpec, Class<?> returnType, String name, Class<?>[] paramTypes) {
	    	this.classSpec = classSpec;
	    	this.className = classSpec.name;
	        this.returnType = returnType;
	        this.name = name;
	        this.paramTypes = paramTypes;
	    }
	}

}
