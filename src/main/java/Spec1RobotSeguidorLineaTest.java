/*
 * Checks by reflection, with JUnit 4, that pmyoo.RobotSeguidorLinea has the expected shape: its
 * superclass, its directly implemented interfaces, a set of declared methods with exact parameter
 * and return types, and declared fields of given robot types. setUp fills the class list before
 * each test. Each test then builds its own expectation list and resolves the class by name through
 * getClazz. No robot code is run; a missing member or a mismatch ends the test with an assertion
 * carrying a Spanish message.
 */
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.TouchSensor;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

@NoMain
public class Spec1RobotSeguidorLineaTest {
	
	/**
	 * Expected class shapes; testClassSpec walks every entry, while the method and field checks
	 * read only the first one.
	 */
	private ArrayList<ClassSpec> clases;
	/**
	 * Filled only when testMethodSpec calls definirMetodos, so it is null in the other tests.
	 */
	private ArrayList<MethodSpec> metodos;
	/**
	 * Fully qualified type names that some declared field must have; each entry is checked on its
	 * own.
	 */
	private ArrayList<String> tiposAtributos;

	/**
	 * Runs before every test, so each test gets a fresh list whose first element is the robot spec
	 * that definirMetodos and testAttributosMinimos depend on.
	 */
	@Before
	public void setUp() throws Exception {
		clases = new ArrayList<>();
		clases.add(new ClassSpec("pmyoo.RobotSeguidorLinea", "java.lang.Object", 
				new String[]{ "ch.aplu.robotsim.TouchListener" }));
	}
	
	/**
	 * Each entry names a method that must be written in the class itself; a null parameter array
	 * stands for a method with no parameters. This must run after setUp, because every entry reads
	 * clases.get(0).
	 */
	private void definirMetodos(){
		metodos = new ArrayList<>();
		metodos.add(new MethodSpec(clases.get(0), LegoRobot.class, "getLegoRobot", null));
		metodos.add(new MethodSpec(clases.get(0), Motor.class, "getMotorI", null));
		metodos.add(new MethodSpec(clases.get(0), Motor.class, "getMotorD", null));
		metodos.add(new MethodSpec(clases.get(0), TouchSensor.class, "getTouchSensor", null));
		metodos.add(new MethodSpec(clases.get(0), ColorSensor.class, "getColorSensor", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "setVelocidad", new Class<?>[]{int.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "adelante", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "atras", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "parar", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "darLaVuelta", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "girarI", new Class<?>[]{int.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "girarD", new Class<?>[]{int.class}));
		metodos.add(new MethodSpec(clases.get(0), boolean.class, "debeSeguirBorde", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "seguirBorde", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "buscarFila", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "irAcasa", null));
	}
	
	/**
	 * Motor appears twice, but each entry is searched for separately, so a single Motor field
	 * satisfies both entries.
	 */
	private void definirTiposAtributosMinimos(){
		tiposAtributos = new ArrayList<>();
		tiposAtributos.add("ch.aplu.robotsim.LegoRobot");
		tiposAtributos.add("ch.aplu.robotsim.ColorSensor");
		tiposAtributos.add("ch.aplu.robotsim.TouchSensor");
		tiposAtributos.add("ch.aplu.robotsim.Motor");
		tiposAtributos.add("ch.aplu.robotsim.Motor");
	}

	@Test
	public void testClassSpec() {
		for (ClassSpec classSpec : clases) {
			Class<?> c = getClazz(classSpec.name);
			String mensaje = "La superclase de " + classSpec.name + " no es la adecuada";
			// Full binary names are compared, so a superclass with the same simple name in another
			// package fails.
			Assert.assertEquals(mensaje, classSpec.superclassName, c.getSuperclass().getName());
			verificarInterfaces(classSpec.name, classSpec.interfaceNames , c.getInterfaces());
		}
		
	}
	
	/**
	 * Each required name must match one of the interfaces the class declares directly;
	 * getInterfaces does not list interfaces inherited from a superclass. A null name array skips
	 * the check entirely.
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
	 * Class.forName loads and initializes the class; if it is missing, Assert.fail throws, so the
	 * initial null is never handed back to a caller.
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
				// getDeclaredMethod sees only methods declared in this class, not inherited ones,
				// and needs the exact parameter types in order; for example, setVelocidad(long)
				// would not match int.class.
				m = c.getDeclaredMethod(mSpec.name, mSpec.paramTypes);
				Assert.assertNotNull(m);
				String mensaje = "El tipo de dato del valor de vuelta del metodo '"
						   + mSpec.name + "' de la clase " + c.getName()
						   + " no es el adecuado. Deberia de ser "+ mSpec.returnType.getName();
				// Class objects are compared, so a method returning Boolean does not satisfy
				// boolean.class.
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
		// Includes fields of any visibility declared here, but no superclass fields.
		Field[] atributos = c.getDeclaredFields();
		for (String tipo : tiposAtributos) {
			boolean existe = false;
			for (Field atributo : atributos) {
				// The match is on the exact type name, so a field typed by a subtype or supertype
				// of the expected type is not counted.
				if (atributo.getType().getName().equals(tipo)){
					existe = true;
				}
			}
			String mensaje = "El atributo de tipo '"+tipo+"' se deberi'a de implementar en la clase "+c.getName();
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
	 * Describes one expected method; className is copied from the ClassSpec when the spec is
	 * built, and the tests use it for the lookup.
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
