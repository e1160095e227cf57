/*
 * Tests ApplicationSharedFulgor's match queries against a calendar set directly in arrayPartite.
 * It also tests the team-logo lookup and ReloadConfig reading a JSON file from the Documents dir.
 * Match times are built relative to now. The default zone is moved so the local clock reads about
 * noon in every test, keeping "later today" matches on the same day. @After restores the previous
 * zone, so other tests are unaffected.
 */
package org.rennodex.fulgor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.fulgorres.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.talvizo.activity.PaginaWeb2Activity;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSharedFulgorTest {

	/**
	 * One minute in milliseconds. Offsets below are built as days × 24 × 60 × MIN.
	 */
	private static final long MIN = 60 * 1000L;
	private TimeZone zonaPrima;
	private ApplicationSharedFulgor app;

	@Before
	public void mezzogiorno() {
		// A zone where it is about noon now, so that "later today" (GetUltimaPartita counts up to
		// 23 o'clock) holds a few hours whatever the time of the run.
		zonaPrima = TimeZone.getDefault();
		int ora = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Example: at 15 UTC the zone becomes GMT-03:00, where it is 12 local. %+03d gives a sign
		// and two digits, so the offsets range from -11 to +12.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - ora)));
		app = ApplicationSharedFulgor.get(RuntimeEnvironment.getApplication());
	}

	@After
	public void ripristina() {
		TimeZone.setDefault(zonaPrima);
	}

	private static DayPartita partita(int id, long daOra) {
		DayPartita p = new DayPartita(id, "Fulgor Libertas");
		p.dateCompleta = new Date(System.currentTimeMillis() + daOra);
		return p;
	}

	private void calendario(DayPartita... partite) {
		app.arrayPartite = new ArrayList<DayPartita>(Arrays.asList(partite));
	}

	@Test
	public void lastAndNextMatch() {
		DayPartita fa10 = partita(1, -10 * 24 * 60 * MIN), fa2 = partita(2, -2 * 24 * 60 * MIN);
		DayPartita tra3 = partita(3, 3 * 24 * 60 * MIN), tra10 = partita(4, 10 * 24 * 60 * MIN);
		calendario(tra10, fa2, tra3, fa10);
		// The matches are 10 and 2 days ago and 3 and 10 days ahead, set out of order. The last is
		// the one 2 days ago and the next is the one 3 days ahead.
		assertSame(fa2, app.GetUltimaPartita());
		assertSame(tra3, app.GetPartitaProssima());

		// A match later today already counts as the last one.
		DayPartita stasera = partita(5, 3 * 60 * MIN);
		calendario(fa2, stasera, tra3);
		// A match 3 hours after noon is still today, so it counts as both the last and the next.
		assertSame(stasera, app.GetUltimaPartita());
		assertSame(stasera, app.GetPartitaProssima());

		calendario();
		assertNull(app.GetUltimaPartita());
		assertNull(app.GetPartitaProssima());
	}

	@Test
	public void liveWindowAndTimeToTheMatch() {
		calendario(partita(1, -2 * 60 * MIN));
		assertTrue(app.IsPartitaLive());
		// Started 2 hours ago: inside the live window, with 120 minutes since the start.
		assertEquals(120, app.GetMinutiAllaParita());

		calendario(partita(1, -4 * 60 * MIN));
		assertFalse(app.IsPartitaLive());

		// Later today: not live yet, minutes negative, time to the match as hh:mm:ss.
		calendario(partita(1, 3725 * 1000L + 500));
		assertFalse(app.IsPartitaLive());
		// 3725.5 s ahead is 62 whole minutes to go, reported as -62, and 1 h 2 min 5 s in
		// hh:mm:ss. The extra 500 ms is dropped.
		assertEquals(-62, app.GetMinutiAllaParita());
		assertEquals("01:02:05", app.GetTempoAllaParita());

		calendario(partita(1, 3 * 24 * 60 * MIN));
		assertFalse(app.IsPartitaLive());
		// A match three days away is not live, and the minutes query is expected to return 1000
		// for it.
		assertEquals(1000, app.GetMinutiAllaParita());
	}

	@Test
	public void logoLookup() {
		assertEquals(R.drawable.jesi, DayPartita.getIDImmagineStatic("Pallacanestro JESI"));
		assertEquals(R.drawable.casale, DayPartita.getIDImmagineStatic("Novipiù Monferrato"));
		assertEquals(R.drawable.orlandina, DayPartita.getIDImmagineStatic("Orlandina Basket"));
		// "forl" is checked before "fulgor".
		assertEquals(R.drawable.fulgor_squadra, DayPartita.getIDImmagineStatic("Fulgor Forlì"));
		assertEquals(R.drawable.fulgor, DayPartita.getIDImmagineStatic("Fulgor Libertas"));
		assertEquals(-1, DayPartita.getIDImmagineStatic("Virtus Roma"));
	}

	private static void config(Activity ctx, String json) throws IOException {
		FileWriter w = new FileWriter(new File(ctx.getDir("Documents", 0), "config_app_fulgor.txt"));
		w.write(json);
		w.close();
	}

	@Test
	public void reloadConfig() throws IOException {
		Activity ctx = Robolectric.setupActivity(Activity.class);
		// Reset so that this test's message dialog is shown even if an earlier test in the process
		// already showed one.
		ApplicationSharedFulgor.messaggioInviato = false;
		config(ctx, "{\"isAttiva\":false,\"sponsor\":[\"http://a/1.png\",\"http://a/2.png\"],\"messaggio\":\"Benvenuti\"}");
		// Reads the JSON written above: the sponsor URLs, the active flag and the message.
		ApplicationSharedFulgor.ReloadConfig(ctx);
		assertArrayEquals(new String[] {"http://a/1.png", "http://a/2.png"}, ApplicationSharedFulgor.getVettoreSponsor(ctx));
		AlertDialog avviso = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Benvenuti", shadowOf(avviso).getMessage().toString());
		// Not active: OK goes back to the home screen.
		avviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work queued by the click, so the home intent is recorded before it
		// is read.
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(ctx).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// The message is shown once per process.
		config(ctx, "{\"isAttiva\":true,\"sponsor\":[\"http://a/3.png\"],\"messaggio\":\"Altro\"}");
		ApplicationSharedFulgor.ReloadConfig(ctx);
		assertArrayEquals(new String[] {"http://a/3.png"}, ApplicationSharedFulgor.getVettoreSponsor(ctx));
		// The first dialog is still the latest, so the second message was not shown, while the
		// sponsor list was still replaced.
		assertSame(avviso, ShadowAlertDialog.getLatestAlertDialog());

		// An "http:" message opens its page.
		ApplicationSharedFulgor.messaggioInviato = false;
		config(ctx, "{\"isAttiva\":true,\"sponsor\":[],\"messaggio\":\"http://www.basketclub.example/avviso.html\"}");
		ApplicationSharedFulgor.ReloadConfig(ctx);
		Intent pagina = shadowOf(ctx).getNextStartedActivity();
		assertEquals(PaginaWeb2Activity.class.getName(), pagina.getComponent().getClassName());
		assertEquals("http://www.basketclub.example/avviso.html", pagina.getStringExtra("url"));
		// A message that is a link opens PaginaWeb2Activity directly with only a url extra,
		// instead of showing an alert.
		assertFalse(pagina.hasExtra("title"));
	}
}
