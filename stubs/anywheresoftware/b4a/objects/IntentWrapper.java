// Stand-in for the B4A runtime's IntentWrapper around android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Wraps one Intent, null until Initialize or setObject; PutExtra keeps Parcelable values and casts
 * others to String.
 */
public class IntentWrapper {
	private Intent intent;

	public void Initialize(String action, String uri) {
		intent = new Intent(action, uri.length() == 0 ? null : android.net.Uri.parse(uri));
	}

	public boolean HasExtra(String name) { return intent.hasExtra(name); }

	public Object GetExtra(String name) { return intent.getExtras().get(name); }

	public void PutExtra(String name, Object value) {
		if (value instanceof Parcelable)
			intent.putExtra(name, (Parcelable) value);
		else
			intent.putExtra(name, (String) value);
	}

	public String getAction() { return intent.getAction(); }

	public Intent getObject() { return intent; }

	public void setObject(Intent intent) { this.intent = intent; }
}
