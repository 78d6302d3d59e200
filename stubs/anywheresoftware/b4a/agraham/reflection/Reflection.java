// Stand-in for the Reflection library: creates objects and runs static methods by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

/**
 * Type name java.lang.int maps to primitive int; other names go to Class.forName.
 */
public class Reflection {
	public Object CreateObject(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = types[i].equals("java.lang.int") ? int.class : Class.forName(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args);
	}

	public android.content.Context GetContext(BA ba) { return ba.context; }
}
