// Stand-in for the B4A runtime's BA: a component's context and the dispatch of events to its _subs.
package anywheresoftware.b4a;

import android.content.Context;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Maps each static underscore-prefixed method, named without the underscore; raiseEvent2 invokes
 * the match with params alone and gives null when none matches or while paused, which holds until
 * setActivityPaused(false), unless allowDuringPause.
 */
public class BA {
	public static Context applicationContext;
	public final Context context;
	public final String className;
	public final HashMap<String, Method> htSubs = new HashMap<>();
	public Object service;
	private boolean paused = true;

	public BA(Context context, Object eventsTarget, BA processBA, String packageName, String className) {
		this.context = context;
		this.className = className;
		applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1), m);
	}

	public void setActivityPaused(boolean value) { paused = value; }

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		Method sub = htSubs.get(event);
		if (sub == null || (paused && !allowDuringPause))
			return null;
		try {
			return sub.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void runHook(String name, Object target, Object[] args) { raiseEvent2(target, true, name, false, args); }

	public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

	public static void LogInfo(String text) { android.util.Log.i("B4A", text); }

	public static String ObjectToString(Object o) { return String.valueOf(o); }

	public static CharSequence ObjectToCharSequence(Object o) { return String.valueOf(o); }

	public static String NumberToString(int value) { return String.valueOf(value); }

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}
}
