// Stand-in for the B4A runtime's Common keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import anywheresoftware.b4a.BA;

/**
 * CallSubDelayed2 queues the call, sub name lowercased, in ServiceHelper.delayedCalls and starts
 * the service, whose onStartCommand delivers it.
 */
public class Common {
	public static final boolean True = true;
	public static final float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

	public static char Chr(int code) { return (char) code; }

	public static void Log(String text) { BA.LogInfo(text); }

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(service instanceof Class ? new Intent(ba.context, (Class<?>) service) : (Intent) service);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		anywheresoftware.b4a.objects.ServiceHelper.delayedCalls.add(new Object[] {((Class<?>) component).getName(), sub.toLowerCase(), argument});
		StartService(ba, component);
	}

	public static class Application {
		public static int getVersionCode() throws Exception {
			Context c = BA.applicationContext;
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		}

		public static String getLabelName() {
			Context c = BA.applicationContext;
			return c.getPackageManager().getApplicationLabel(c.getApplicationInfo()).toString();
		}
	}
}
