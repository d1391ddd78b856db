/*
 * Checks by reflection that pmyoo.RobotPreparador extends pmyoo.RobotSeguidorLinea, implements
 * UltrasonicListener and declares its own set of methods with exact signatures. It also checks the
 * reverse: the basic getters and motion methods, and fields of the base robot types, must not be
 * declared in this class, so they have to come from the superclass. setUp builds the class spec
 * before each test, and each test fills its own list through one of the definir methods and
 * resolves the class with getClazz. Every lookup uses the getDeclared variants, so only members
 * written in RobotPreparador itself count. That is what lets the required list and the forbidden
 * list test different things.
 */
import ch.aplu.robotsim.ColorSensor;
import ch.aplu.robotsim.LegoRobot;
import ch.aplu.robotsim.Motor;
import ch.aplu.robotsim.NoMain;
import ch.aplu.robotsim.SensorPort;
import ch.aplu.robotsim.TouchSensor;
import ch.aplu.robotsim.UltrasonicSensor;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import pmyoo.AlmacenGestor;
import pmyoo.Caja;
import pmyoo.Direccion;
import pmyoo.RecogedorCaja;
import pmyoo.Tarea;

@NoMain
public class Spec2RobotPreparadorTest {
	
	/**
	 * testClassSpec walks every entry, while the method and field tests use only the first one.
	 */
	private ArrayList<ClassSpec> clases;
	/**
	 * Filled by definirMetodos inside testMethodSpec and null in the other tests.
	 */
	private ArrayList<MethodSpec> metodos;
	/**
	 * Methods whose presence as a declaration in the subclass fails the test.
	 */
	private ArrayList<MethodSpec> metodosNoImplementar;
	/**
	 * Type names that no field declared in the subclass may have.
	 */
	private ArrayList<String> tiposAtributosNoDefinir;

	/**
	 * Runs before every test, so the definir methods that read clases.get(0) always find the robot
	 * spec.
	 */
	@Before
	public void setUp() throws Exception {
		clases = new ArrayList<>();
		clases.add(new ClassSpec("pmyoo.RobotPreparador", "pmyoo.RobotSeguidorLinea", 
				new String[]{ "ch.aplu.robotsim.UltrasonicListener" }));
	}
	
	/**
	 * darLaVuelta, debeSeguirBorde, buscarFila and irAcasa are also required of the superclass;
	 * because the lookup ignores inherited methods, they must be overridden here.
	 * pressed(SensorPort) must likewise be declared in this class.
	 */
	private void definirMetodos(){
		metodos = new ArrayList<>();
		metodos.add(new MethodSpec(clases.get(0), UltrasonicSensor.class, "getUltrasonicSensor", null));
		metodos.add(new MethodSpec(clases.get(0), RecogedorCaja.class, "getRecogedorCaja", null));
		metodos.add(new MethodSpec(clases.get(0), Tarea.class, "getTarea", null));
		metodos.add(new MethodSpec(clases.get(0), Caja.class, "getCaja", null));
		metodos.add(new MethodSpec(clases.get(0), Direccion.class, "getDireccion", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "setTarea", new Class<?>[]{Tarea.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "setDireccion", new Class<?>[]{Direccion.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "darLaVuelta", null));
		metodos.add(new MethodSpec(clases.get(0), boolean.class, "debeSeguirBorde", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "buscarFila", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "girar", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "buscarCaja", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "cargarCaja", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "descargarCaja", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "dejarCaja", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "prepararPedido", new Class<?>[]{Color.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "irAcasa", null));
		metodos.add(new MethodSpec(clases.get(0), void.class, "pressed", new Class<?>[]{SensorPort.class}));
		metodos.add(new MethodSpec(clases.get(0), void.class, "setGestor", new Class<?>[]{AlmacenGestor.class}));
	}
	
	/**
	 * Mirrors the getters and motion methods required of RobotSeguidorLinea; these must stay
	 * inherited rather than be redeclared here.
	 */
	private void definirNoImplementarMetodos(){
		metodosNoImplementar = new ArrayList<>();
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				LegoRobot.class, "getLegoRobot", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				Motor.class, "getMotorI", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				Motor.class, "getMotorD", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0),
				TouchSensor.class, "getTouchSensor", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				 ColorSensor.class, "getColorSensor", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				 void.class, "setVelocidad", new Class<?>[]{int.class}));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				void.class, "adelante", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				void.class, "atras", null));
		metodosNoImplementar.add(new MethodSpec(clases.get(0), 
				void.class, "parar", null));
	}
	
	/**
	 * The second Motor entry repeats the first check, since the search looks only for any field of
	 * that type.
	 */
	private void definirTiposNoAtributos(){
		tiposAtributosNoDefinir = new ArrayList<>();
		tiposAtributosNoDefinir.add("ch.aplu.robotsim.LegoRobot");
		tiposAtributosNoDefinir.add("ch.aplu.robotsim.ColorSensor");
		tiposAtributosNoDefinir.add("ch.aplu.robotsim.TouchSensor");
		tiposAtributosNoDefinir.add("ch.aplu.robotsim.Motor");
		tiposAtributosNoDefinir.add("ch.aplu.robotsim.Motor");
	}

	@Test
	public void testClassSpec() {
		for (ClassSpec classSpec : clases) {
			Class<?> c = getClazz(classSpec.name);
			String mensaje = "La superclase de " + classSpec.name + " no es la adecuada";
			// Compared by full name, so RobotPreparador must extend RobotSeguidorLinea directly,
			// not through an intermediate class.
			Assert.assertEquals(mensaje, classSpec.superclassName, c.getSuperclass().getName());
			verificarInterfaces(classSpec.name, classSpec.interfaceNames , c.getInterfaces());
		}
		
	}
	
	/**
	 * Only UltrasonicListener is asked for; an interface that the superclass implements is not in
	 * this class's getInterfaces result and is not required.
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
	 * When the class is missing, Assert.fail throws before the null can be returned.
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
				// Only a declaration in RobotPreparador is found; a matching method inherited from
				// RobotSeguidorLinea still ends in the catch.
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
	
	/**
	 * The lookup is inverted: finding the method is the failure, and NoSuchMethodException is the
	 * pass.
	 */
	@Test
	public void testMethodNoImplementar() {
		definirNoImplementarMetodos();
		for (MethodSpec mSpec : metodosNoImplementar) {
			Class<?> c = getClazz(mSpec.className);
			Method m = null;
			try {
				m = c.getDeclaredMethod(mSpec.name, mSpec.paramTypes);
				Assert.assertNotNull(m);
				// The AssertionError from fail is not a NoSuchMethodException, so the catch does
				// not take it and the test stops at the first overridden method.
				Assert.fail("El metodo '"+mSpec.name+"' no se debe sobrescribir en la clase "+c.getName());
			} catch (NoSuchMethodException ex) {
				// This is the passing case; the assertion only marks it and never fails.
				Assert.assertTrue(true);
			}
		}
		
	}
	
	@Test
	public void testAttributeNoDeclared(){
		definirTiposNoAtributos();
		Class<?> c = getClazz(clases.get(0).name);
		// getDeclaredFields leaves out superclass fields, so fields held by RobotSeguidorLinea do
		// not trip this check.
		Field[] atributos = c.getDeclaredFields();
		for (String tipo : tiposAtributosNoDefinir) {
			boolean existe = false;
			for (Field atributo : atributos) {
				// The match is on the exact type name, so only fields typed exactly as one of the
				// listed classes are caught.
				if (atributo.getType().getName().equals(tipo)){
					existe = true;
				}
			}
			String mensaje = "El atributo de tipo '"+tipo
					+"' NO se deberi'a de implementar en la clase "+c.getName()
					+". Reutilzar la superclase.";
			// Fails as soon as one forbidden type is found; the later types are not reported.
			Assert.assertFalse(mensaje, existe);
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
	 * Describes one expected method; className is copied from the ClassSpec at construction and
	 * drives the lookup.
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
