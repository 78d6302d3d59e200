// Stand-in for the NotificationBuilder library, on android.app.Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import anywheresoftware.b4a.BA;

/**
 * Builds with Notification.Builder(Context), with no channel; setSmallIcon resolves the drawable
 * by name, and the light, sound and vibrate defaults share one bit mask.
 */
public class NotificationBuilder {
	private Notification.Builder builder;
	private int defaults;

	public void Initialize(BA ba) { builder = new Notification.Builder(ba.context); }

	public void setSmallIcon(String drawableName) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName()));
	}

	public void setContentTitle(String title) { builder.setContentTitle(title); }

	public void setContentText(String text) { builder.setContentText(text); }

	public void setOnGoingEvent(boolean ongoing) { builder.setOngoing(ongoing); }

	public void setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); }

	public void setDefaultLight(boolean on) { setDefault(Notification.DEFAULT_LIGHTS, on); }

	public void setDefaultSound(boolean on) { setDefault(Notification.DEFAULT_SOUND, on); }

	public void setDefaultVibrate(boolean on) { setDefault(Notification.DEFAULT_VIBRATE, on); }

	private void setDefault(int bit, boolean on) {
		defaults = on ? defaults | bit : defaults & ~bit;
		builder.setDefaults(defaults);
	}

	public void SetStyle(Notification.Style style) { builder.setStyle(style); }

	public void Notify(BA ba, int id) { ba.context.getSystemService(NotificationManager.class).notify(id, builder.build()); }
}
