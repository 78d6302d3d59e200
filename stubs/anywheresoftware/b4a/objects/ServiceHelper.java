// Stand-in for the B4A runtime's ServiceHelper: service starts, with no starter service to wait for.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * onStartCommand runs handleStart, then removes and raises each queued delayed call whose class
 * name matches ba.className; startServiceFromReceiver ignores foreground and baClass.
 */
public class ServiceHelper {
	// {class name, sub, argument} of each call that CallSubDelayed2 left
	public static final ArrayList<Object[]> delayedCalls = new ArrayList<>();

	public ServiceHelper(android.app.Service service) {}

	public static void init() {}

	public static class StarterHelper {
		public static boolean startFromServiceCreate(BA ba, boolean b) { return true; }

		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			for (Object[] call : new ArrayList<>(delayedCalls))
				if (call[0].equals(ba.className) && delayedCalls.remove(call))
					ba.raiseEvent(null, (String) call[1], call[2]);
			return true;
		}

		public static void addWaitForLayout(Runnable r) { r.run(); }

		public static void removeWaitForLayout() {}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper w = new IntentWrapper();
			w.setObject(intent.hasExtra("b4a_internal_intent") ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : intent);
			return w;
		}
	}
}
