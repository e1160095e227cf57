/*
 * Checks the tab host that the launcher starts. The tests cover five labeled tabs, each hosted in
 * its own activity, and an alert for the "alert" extra of the launch Intent. They also cover
 * dialogs for messages broadcast on the push display action, and sending a stored push token to
 * the notification server. Each test builds MainTabActivity and idles the main looper, so posted
 * work, dialogs and receivers run before the checks.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.melbelix.activityfulgor.RssFeedReaderActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.rennodex.host.Host;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void launcherShowsFiveTabs() {
		// The Intent is the manifest's launcher entry, so this test also covers how the app is
		// started from the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper();
		TabWidget tabs = activity.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		String[] names = {"Home", "News", "Squadra", "Calendario", "Altro"};
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		}
		// each tab keeps its own activity: opening Altro leaves the News one in place
		activity.getTabHost().setCurrentTab(1);
		activity.getTabHost().setCurrentTab(4);
		assertTrue(activity.getLocalActivityManager().getActivity("Intent") instanceof RssFeedReaderActivity);
	}

	@Test
	public void launchAlertIsShown() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("alert", "Partita rinviata");
		Robolectric.buildActivity(MainTabActivity.class, launch).setup();
		ShadowLooper.idleMainLooper();
		assertEquals("Partita rinviata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void broadcastMessagesAreShown() {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		// The action must match the one the activity registers its receiver for, or nothing is
		// shown.
		String push = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
		app.sendBroadcast(new Intent(push).putExtra("message", "Allenamento alle 18"));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fulgor Libertas", shadowOf(dialog).getTitle().toString());
		assertEquals("Allenamento alle 18", shadowOf(dialog).getMessage().toString());
		// This message text, spelled as it stands, is not shown as is but replaced by a notice
		// about the account.
		app.sendBroadcast(new Intent(push).putExtra("message", "ACCOUNT_MSSING"));
		ShadowLooper.idleMainLooper();
		assertEquals("Devi attivare il tuo account google, se vuoi ricevere le notifiche",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void registrationReachesServer() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// nanoTime makes the token differ on every run, so the log search cannot match a
		// registration from an earlier run.
		String token = "token-" + System.nanoTime();
		// commit writes synchronously, so the id is in GCM's preference file before the activity
		// reads it during setup.
		app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", token).commit();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Host.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		try (InputStream in = new URL("http://notifications.example:8000/NotificationServer.svc/ricevute").openStream()) {
			String ricevute = new String(in.readAllBytes(), "UTF-8");
			// The log must hold a call with idFunzione 7 whose first parameter is this token.
			assertTrue(ricevute.contains("\"idFunzione\":7,\"params\":[\"" + token + "\""));
		}
	}
}
