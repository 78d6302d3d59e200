/*
 * Robolectric tests of pushservice: push registration, the posting of the device to the players
 * API, error toasts and message notifications. Before each test a local PlayersServer starts and
 * the httputils2.server property points job requests at it. The main activity is then set up, and
 * the service it asked for is built and given its first start command.
 */
package gial.brussel.rwd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import playersapi.PlayersServer;

@RunWith(RobolectricTestRunner.class)
public class pushserviceTest {
	Application app = RuntimeEnvironment.getApplication();
	PlayersServer players;
	ServiceController<pushservice> service;
	Intent register;
	static final String C2DM = "com.google.android.c2dm.intent.";

	@Before
	public void start() throws Exception {
		players = new PlayersServer();
		System.setProperty("httputils2.server", "http://127.0.0.1:" + players.server.getAddress().getPort());
		// Cleared so that this test does not begin with a BA that an earlier test left in the
		// static field.
		pushservice.processBA = null;
		Robolectric.buildActivity(main.class).setup();
		// The started intent is the one CallSubDelayed2 sent. The stubbed onStartCommand then runs
		// the queued RegisterDevice(false), which starts the REGISTER intent read on the next
		// line.
		service = Robolectric.buildService(pushservice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		register = shadowOf(app).getNextStartedService();
	}

	@After
	public void stop() { players.server.stop(0); }

	// plays Google's push service: broadcasts its answer, which the receiver forwards to pushservice
	void broadcast(String action, String extra, String value) {
		app.sendBroadcast(new Intent(action).putExtra(extra, value));
		// Delivers the broadcast. The receiver then starts pushservice again, and that intent is
		// handed to the live service with start id 2.
		shadowOf(Looper.getMainLooper()).idle();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		// Runs the HTTP send that httputils2service posted to the main looper, so jobdone has been
		// raised before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRegistersPostsThePlayerAndUnregisters() throws Exception {
		assertEquals(C2DM + "REGISTER", register.getAction());
		assertEquals("com.google.android.gms", register.getPackage());
		assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));
		assertTrue(register.getParcelableExtra("app") instanceof PendingIntent);
		broadcast(C2DM + "REGISTRATION", "registration_id", "token-1");
		assertEquals("token-1", players.players.get(0).getString("identifier"));
		assertEquals("1", players.players.get(0).getString("game_version"));
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Registration completed successfully")));
		pushservice._registerdevice(true);
		Intent unregister = shadowOf(app).getNextStartedService();
		assertEquals(C2DM + "UNREGISTER", unregister.getAction());
		assertTrue(unregister.getParcelableExtra("app") instanceof PendingIntent);
		assertFalse(unregister.hasExtra("sender"));
	}

	@Test
	public void errorsShowToasts() {
		broadcast(C2DM + "REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		assertEquals("Error: SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
		assertTrue(players.players.isEmpty());
		// With the server stopped, the post fails with an IOException, so the job reports failure
		// and the second toast appears.
		players.server.stop(0);
		broadcast(C2DM + "REGISTRATION", "registration_id", "token-2");
		assertEquals("Error sending (un)subscription request.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageIsNotifiedUntilTheServiceIsDestroyed() {
		broadcast(C2DM + "RECEIVE", "alert", "Hello");
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("rwd", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_BIG_TEXT));
		// Only these two bits are compared, since other flags may be set as well.
		int flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		assertEquals(flags, n.flags & flags);
		service.destroy();
		assertNull(pushservice.processBA.service);
	}
}
