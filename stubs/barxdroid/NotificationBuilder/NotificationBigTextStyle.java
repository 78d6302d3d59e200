// Stand-in for the NotificationBuilder library's big-text style, on android.app.Notification.BigTextStyle.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import anywheresoftware.b4a.BA;

/**
 * Wraps one Notification.BigTextStyle, created by Initialize.
 */
public class NotificationBigTextStyle {
	private Notification.BigTextStyle style;

	public void Initialize(BA ba) { style = new Notification.BigTextStyle(); }

	public void setBigText(String text) { style.bigText(text); }

	public void setBigContentTitle(String title) { style.setBigContentTitle(title); }

	public Notification.BigTextStyle getObject() { return style; }
}
