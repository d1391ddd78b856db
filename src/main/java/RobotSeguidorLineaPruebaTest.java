import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.TouchSensor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks RobotSeguidorLinea through reflection so this file compiles even when that class or its
 * methods do not exist.
 */
@NoMain
public class RobotSeguidorLineaPruebaTest {

	/** 
	 * Class to store data about Lego robot classes
	 *
	 */
	private class ClassSpec {
		// name of the class
		private String name;  
		// name of the superclass
		private String superclassName;
		// names of the implemented interfaces
		private String[] interfaceNames;

		public ClassSpec(String name, String superclassName,
				String[] interfaceNames) { 
			this.name = name;
			this.superclassName = superclassName;
			this.interfaceNames = interfaceNames;
		}
	}

	/** 
	 * Class to store data about Lego robot methods
	 *
	 */
	private class MethodSpec {
		private ClassSpec classSpec;
		private String name;
		private Object[] paramTypes;

		private MethodSpec(ClassSpec classSpec, String name, Object[] paramTypes) {
			this.classSpec = classSpec;
			this.name = name;
			this.paramTypes = paramTypes;
		}
	}

	// general problem specific data
	private Class cRobot;
	private Object robot;
	private LegoRobot legoRobot;
	private Motor motorI;
	private Motor motorD;
	private ColorSensor cs;
	private TouchSensor ts;

	// Lego robot classes and methods
	private ArrayList<ClassSpec> clases;
	private ArrayList<MethodSpec> metodos;

	/**
	 * Creates and initializes the specs of all the classes 
	 * and methods of the Lego robot
	 */
	@Before
	public void setUp() throws Exception {

		clases = new ArrayList<ClassSpec>();
		metodos = new ArrayList<MethodSpec>();

		// The interface name is stored only as data; no check here loads it.
		clases.add(new ClassSpec("pmyoo.RobotSeguidorLinea", null, new String[] {"ch.aplu.robotsim.TouchListener"})); 
		
		// A null parameter list means the method takes no arguments.
		metodos.add(new MethodSpec(clases.get(0), "getLegoRobot", null));
		metodos.add(new MethodSpec(clases.get(0), "setVelocidad", new Class[] {int.class}));

		cRobot = getClazz("pmyoo.RobotSeguidorLinea");
		// newInstance requires a public no-argument constructor and propagates any constructor
		// exception out of setUp.
		robot = cRobot.newInstance();

		// Each getter is looked up with no parameters; a missing getter fails setUp through
		// getMethod0's fail.
		legoRobot = (LegoRobot) getMethod0(cRobot, "getLegoRobot").invoke(robot, null);
		motorI = (Motor) getMethod0(cRobot, "getMotorI").invoke(robot, null);
		motorD = (Motor) getMethod0(cRobot, "getMotorD").invoke(robot, null);
		cs = (ColorSensor) getMethod0(cRobot, "getColorSensor").invoke(robot, null);
		ts = (TouchSensor) getMethod0(cRobot, "getTouchSensor").invoke(robot, null);
	}

	public void testClassSpec() {

	}

	/**
	 * Gets the class for the class name 
	 * @param name Class name
	 * @return Class
	 */
	private Class getClazz(String name){
		Class c = null;
		try {
			c = Class.forName(name);
			assertNotNull(c);
		} catch (ClassNotFoundException ex) {
			fail("No se ha encontrado la clase " + name + "\n");
		}
		return c;
	}

	/**
	 * Gets the method in the 'c' class with the method name 'name' and no parameters
	 * @param c Class to search the method
	 * @param name Name of the method
	 * @return Method whose the name is 'name'
	 */
	private Method getMethod0(Class c, String name){
		Method m = null;
		try {
			// getDeclaredMethod finds only methods declared in this class itself, not inherited
			// ones; setAccessible lets private ones be called.
			m = c.getDeclaredMethod(name);
			m.setAccessible(true);
		} catch (NoSuchMethodException ex) {
			fail("No se ha encontrado el metodo '" + name + "' en la clase " + c.getName() + "\n" + ex.toString()); 
		}
		return m;

	}

	/**
	 * Gets the method in the 'c' class with the method name 'name'
	 * and an integer as parameter
	 * @param c Class to search the method
	 * @param name Name of the method
	 * @return Method whose the name is 'name'
	 */
	private Method getMethodInt(Class c, String name){
		Method m = null;
		try {
			m = c.getDeclaredMethod(name, int.class);
			m.setAccessible(true);
		} catch (NoSuchMethodException ex) {
			fail("No se ha encontrado el metodo '" + name + "' en la clase " + c.getName() + "\n" + ex.toString());
		}
		return m;
	}

	@Test
	public void testSetVelocidad(){
		String mname = "setVelocidad";
		try {
			// 50 is boxed to Integer and unboxed to the int parameter by invoke.
			getMethodInt(cRobot, mname).invoke(robot, 50);
		} catch (IllegalAccessException e) {
			fail("El metodo " + mname + "no es accesible en el objeto RobotSeguidorLinea" + 
					"\n" + e.toString());
			// fail throws, so this line is never reached.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			fail("los parametos de setVelocidad no son correctos");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			fail("El metodo " + mname + "de la clase RobotSeguidorLinea ha fallado en la invocacion" + 
					"\n" + e.toString());
			e.printStackTrace();
		}
	}

}
