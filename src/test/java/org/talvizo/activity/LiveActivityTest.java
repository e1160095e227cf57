/*
 * Drives the live match screen with a single-thread executor in place of AsyncTask's, so every
 * background load can be awaited and its result delivered on the paused main looper at a chosen
 * moment. The package-visible helper calendarioESuono downloads and reloads the calendar and
 * registers a 10-second length for a raw sound, and MoreActivityTest reuses it. The main test
 * checks the score, action rows and spoken text computed from the play-by-play, then follows the
 * crowd sound through completion, refreshes, taps and a pause. It finally waits until the
 * notification server's log holds more DirettaIn requests than before the screen opened. The last
 * test swaps CMUtils.appName through reflection.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.host.Host;
import org.rennodex.protocollo.CMUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveActivityTest {

	/** How many requests of the stub's log carry this text. */
	private static int ricevute(String testo) throws Exception {
		try (InputStream in = new URL("http://notifications.example:8000/NotificationServer.svc/ricevute").openStream()) {
			// The limit of -1 keeps trailing empty pieces, so the number of pieces minus one
			// counts every occurrence, even one at the very end: "aXbX" split on "X" gives 3
			// pieces, which is 2 hits. testo is taken as a regular expression.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split(testo, -1).length - 1;
		}
	}

	/** Loads the stub's calendar (dates from today; last match 1206) and gives the phone a sound. */
	static Application calendarioESuono(int suono) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The file must be in Documents/calendario.xml before ReloadCalendario runs, because the
		// reload reads the calendar into the shared application state.
		CMUtils.DownloadFile(app.getString(R.string.ADD_NEWS_FEED_CALENDARIO),
				new File(app.getDir("Documents", 0), "calendario.xml").getPath());
		ApplicationSharedFulgor.get(app).ReloadCalendario(app);
		// ShadowMediaPlayer can prepare a source only after MediaInfo has been registered for it.
		// The source is built from the package name and the raw id, with a 10000 ms length and 0
		// ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ suono), new ShadowMediaPlayer.MediaInfo(10000, 0));
		return app;
	}

	/** Lets the screen's background loads end and their results arrive. */
	private static void attendi(ExecutorService fondo) throws Exception {
		// The executor runs tasks one at a time in order, so waiting on an empty task returns only
		// after every earlier task has finished. Idling then delivers their results on the main
		// thread. Tasks queued by those results are not waited for.
		fondo.submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void liveShowsComputedScoreItalianActionsSpeaksAndPlaysCrowdUntilTapped() throws Exception {
		Application app = calendarioESuono(org.rennodex.fulgorres.R.raw.stadium);
		ShadowTextToSpeech.addLanguageAvailability(Locale.ITALY);
		// The count is taken before the screen opens, and the final wait compares against it.
		int statistiche = ricevute("DirettaIn");
		ExecutorService fondo = Executors.newSingleThreadExecutor();
		// This must precede setup, since the screen starts its loads while being created.
		ShadowPausedAsyncTask.overrideExecutor(fondo);

		// Last match of the stub's calendar: 1206, away at Pallacanestro Jesi.
		ActivityController<LiveActivity> schermo = Robolectric.buildActivity(LiveActivity.class,
				new Intent(app, LiveActivity.class).putExtra("idPartita", 1206)).setup();
		LiveActivity live = schermo.get();
		ListView lista = live.findViewById(R.id.rssfeed_listview_fulgor);
		attendi(fondo);

		// stubs/server/data/pbp.xml: Fulgor 10, Jesi 9 ("+1" dropped, id 16 repeated)
		View tabellone = live.relTabellone;
		assertEquals("Pallacanestro Jesi", ((TextView) tabellone.findViewById(R.id.TextViewSquadraCasa)).getText().toString());
		int[] cifre = { R.id.ImageViewPoint1, R.id.ImageViewPoint2, R.id.imageViewPoint3,
				R.id.ImageViewPoint1_2, R.id.ImageViewPoint2_2, R.id.ImageViewPoint3_2 };
		// The home side gets 9 and the away side 10, padded to three digits each: 0,0,9 and 0,1,0.
		int[] attese = { 0, 0, 9, 0, 1, 0 };
		for (int i = 0; i < 6; i++) {
			ImageView cifra = tabellone.findViewById(cifre[i]);
			assertEquals(attese[i], Color.red(((BitmapDrawable) cifra.getDrawable()).getBitmap().getPixel(0, 0)) / 25);
		}

		assertEquals(18, lista.getAdapter().getCount());
		View riga = lista.getAdapter().getView(2, null, lista);
		assertEquals("Tiro libero sbagliato Matteo Ferrari", ((TextView) riga.findViewById(R.id.feed_text)).getText()
				+ " " + ((TextView) riga.findViewById(R.id.feed_updatetime)).getText());

		ShadowTextToSpeech voce = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Two events are spoken in turn, each followed by the score, and "null" appears where an
		// event has no player.
		assertEquals("Made 2 point , Luca Bianchi..Polisportiva 10 , Pallacanestro Jesi , 9 . "
				+ "Fine del tempo , null..Polisportiva 10 , Pallacanestro Jesi , 9 . ", voce.getLastSpokenText());

		// The crowd plays; it ends after 10 s and the refresh, every 25 s, starts it again.
		MediaPlayer folla = live.mPlayer;
		assertTrue(folla.isPlaying());
		// Within these 25 s the 10-second sound completes, and the refresh then puts a new playing
		// player in mPlayer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		attendi(fondo);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(folla).getState());
		MediaPlayer ancora = live.mPlayer;
		assertTrue(ancora != folla && ancora.isPlaying());
		// A tap on the scoreboard silences it, and the reloads leave it silent.
		tabellone.performClick();
		attendi(fondo);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ancora).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		attendi(fondo);
		assertNull(live.mPlayer);
		// A tap starts it again; a pause releases it, and the next refresh plays a new one.
		tabellone.performClick();
		attendi(fondo);
		MediaPlayer terza = live.mPlayer;
		// A pause releases the player just as a tap does. Unlike a tap, it does not keep the sound
		// off: the next refresh plays a new one.
		schermo.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(terza).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		attendi(fondo);
		assertTrue(live.mPlayer.isPlaying());

		Host.waitFor(() -> {
			// The lambda cannot throw checked exceptions, so failures to read the log are rethrown
			// as AssertionError.
			try {
				return ricevute("DirettaIn") > statistiche;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		fondo.shutdown();
	}

	@Test
	public void forliBuildOpensWithoutBoard() throws Exception {
		// appName is a static field that the screen reads. It is saved, changed and restored in
		// finally so the other tests see the original value.
		Field nome = CMUtils.class.getDeclaredField("appName");
		nome.setAccessible(true);
		Object prima = nome.get(null);
		nome.set(null, "org.example.forlifc");
		try {
			// Under this app name the screen is built without the scoreboard, leaving relTabellone
			// null.
			assertNull(Robolectric.buildActivity(LiveActivity.class).setup().get().relTabellone);
		} finally {
			nome.set(null, prima);
		}
	}
}
