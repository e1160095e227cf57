/*
 * Drives CalendarioActivity on a calendar that the test writes itself. carica writes an RSS file
 * of matches to the app's Documents directory and has ApplicationSharedFulgor reload it. The
 * activity is then built, and its month grid is measured to a fixed size so that grid cells can be
 * touched by coordinates. The tests move between months, touch days and tap the scoreboard, then
 * check the detail label, the activity or intent started, the dialogs and the toasts. All dates
 * are written and computed in GMT+1, so that the stored times and the expected values agree.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.exina.android.calendar.CalendarView;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarioActivityTest {

	/** Writes Documents/calendario.xml with the given "yyyy-MM-dd HH:mm#link#description#showHome" items and loads it. */
	static ApplicationSharedFulgor carica(String... partite) throws Exception {
		// Each item string splits on "#" into date, link, description and showHome. A description
		// that itself contains "#" would shift the fields.
		Context ctx = RuntimeEnvironment.getApplication();
		StringBuilder xml = new StringBuilder("<rss version=\"2.0\"><channel>");
		for (String p : partite) {
			String[] f = p.split("#");
			xml.append("<item><title>Giornata</title><link>").append(f[1]).append("</link><description>").append(f[2])
					.append("</description><DataEvento>").append(f[0]).append("</DataEvento><showHome>").append(f[3])
					.append("</showHome></item>");
		}
		try (FileWriter w = new FileWriter(new File(ctx.getDir("Documents", 0), "calendario.xml"))) {
			w.write(xml.append("</channel></rss>").toString());
		}
		ApplicationSharedFulgor app = ApplicationSharedFulgor.get(ctx);
		app.ReloadCalendario(ctx);
		return app;
	}

	/** Loads ten matches, 10 to 19 January of that year. */
	static void dieciPartite(int anno, String descrizione) throws Exception {
		String[] p = new String[10];
		// Days "1" followed by 0 to 9 give 10 to 19 January, and the links run from 1 to 10.
		for (int i = 0; i < 10; i++) p[i] = anno + "-01-1" + i + " 20:30#" + (i + 1) + "#" + descrizione + "#true";
		carica(p);
	}

	/** Noon (Italian time) of the 15th of the month `mesi` months from this one. */
	private static Calendar giorno15(int mesi) {
		// The current month is moved by the given number of months.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 15);
		c.add(Calendar.MONTH, mesi);
		Calendar g = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
		// clear() zeroes the seconds and milliseconds. This lets the times written at minute
		// precision compare exactly with getTimeInMillis, for example against the event's
		// beginTime.
		g.clear();
		g.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 15, 12, 0);
		return g;
	}

	private static String nomeMese(Calendar c) {
		return c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	}

	/** Touches the cell at row/column of the 6x7 grid. */
	private static void tocca(CalendarView view, int riga, int colonna) {
		// The centre of the cell. On the 700 by 600 grid, column 3 is at x = 350 and row 2 at y =
		// 250. Only an ACTION_UP is sent, and the looper is then idled so the view's reaction
		// lands.
		float x = (colonna + 0.5f) * view.getWidth() / 7, y = (riga + 0.5f) * view.getHeight() / 6;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Touches the given day of the month shown (weeks start on Monday). */
	private static void toccaGiorno(CalendarView view, Calendar mese, int giorno) {
		Calendar primo = (Calendar) mese.clone();
		primo.set(Calendar.DAY_OF_MONTH, 1);
		// (DAY_OF_WEEK + 5) % 7 turns Sunday = 1 ... Saturday = 7 into Monday = 0 ... Sunday = 6.
		// For a month starting on Wednesday (4) the offset is 2, so day 15 is cell 16: row 2,
		// column 2.
		int cella = (primo.get(Calendar.DAY_OF_WEEK) + 5) % 7 + giorno - 1;
		tocca(view, cella / 7, cella % 7);
	}

	private static String dettaglio(CalendarioActivity a) {
		return ((TextView) a.findViewById(R.id.labelProssimaPartita)).getText().toString();
	}

	@Test
	public void monthGridScoreboardAgendaAndLive() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Formatting in GMT+1 writes the same noon that giorno15 computes.
		f.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		// ten matches, so that ReloadCalendario does not add the bundled ones
		String[] partite = new String[10];
		// Last month, a match with a score. Next month, Trento with showHome false. Months 2 to 9,
		// matches against Imola.
		partite[0] = f.format(giorno15(-1).getTime()) + "#3001#Basket Pistoia|69|73#true";
		partite[1] = f.format(giorno15(1).getTime()) + "#3002#Aquila Trento#false";
		for (int i = 2; i < 10; i++) partite[i] = f.format(giorno15(i).getTime()) + "#" + (3001 + i) + "#Basket Imola#true";
		carica(partite);

		CalendarioActivity a = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
		CalendarView mese = a.findViewById(R.id.calendar);
		// Measuring and laying out by hand gives the view the width and height that tocca divides.
		mese.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		mese.layout(0, 0, 700, 600);
		TextView label = a.findViewById(R.id.tbMonth);
		View tabellone = a.findViewById(R.id.LayoutTabelloneFulgor);
		// this month, the next match on the scoreboard
		assertEquals(nomeMese(Calendar.getInstance()), label.getText().toString());
		// The scoreboard opens on the next match to come, even though its showHome is false.
		assertTrue(dettaglio(a).startsWith("Aquila Trento - "));

		// last month: day 15 puts the played match on the scoreboard, day 16 (no match) keeps it there,
		// and its tap opens the live screen
		a.findViewById(R.id.bLeftMonth).performClick();
		assertEquals(nomeMese(giorno15(-1)), label.getText().toString());
		toccaGiorno(mese, giorno15(-1), 15);
		toccaGiorno(mese, giorno15(-1), 16);
		assertTrue(dettaglio(a).startsWith("Basket Pistoia - "));
		tabellone.performClick();
		Intent live = shadowOf(a).getNextStartedActivity();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(3001, live.getIntExtra("idPartita", 0));

		// next month: the match to come goes in the agenda after the question
		a.findViewById(R.id.bRightMonth).performClick();
		a.findViewById(R.id.bRightMonth).performClick();
		assertEquals(nomeMese(giorno15(1)), label.getText().toString());
		toccaGiorno(mese, giorno15(1), 15);
		toccaGiorno(mese, giorno15(1), 16);
		assertTrue(dettaglio(a).startsWith("Aquila Trento - "));
		tabellone.performClick();
		AlertDialog domanda = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vuoi inserire l'evento in agenda?", shadowOf(domanda).getMessage().toString());
		// Confirming starts a calendar insert: ACTION_EDIT on the event type, starting at the
		// match time and ending one hour (3,600,000 ms) later.
		domanda.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent evento = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, evento.getAction());
		assertEquals("vnd.android.cursor.item/event", evento.getType());
		long inizio = giorno15(1).getTimeInMillis();
		assertEquals(inizio, evento.getLongExtra("beginTime", 0));
		assertEquals(inizio + 3600000, evento.getLongExtra("endTime", 0));
		// Here the opponent's description comes first in the title.
		assertEquals("Aquila Trento vs Fulgor Libertas", evento.getStringExtra("title"));

		// menu: Play to Play opens the live screen of the match shown, Agenda does nothing
		shadowOf(a).clickMenuItem(R.id.menuPlayToPlay);
		assertEquals(3002, shadowOf(a).getNextStartedActivity().getIntExtra("idPartita", 0));
		shadowOf(a).clickMenuItem(R.id.menuAgenda);
		assertNull(shadowOf(a).getNextStartedActivity());

		// the last cell is always a day of the following month: the view moves there and says so
		tocca(mese, 5, 6);
		Calendar dopo = giorno15(2);
		assertEquals(dopo.get(Calendar.MONTH), mese.getMonth());
		// The toast gives the new month's name and its year.
		assertEquals(nomeMese(dopo) + " " + dopo.get(Calendar.YEAR), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void boardWithNoMatchToComeOpensNothing() throws Exception {
		// Every match is in 2020, so none lies in the future, and tapping the scoreboard starts
		// nothing.
		dieciPartite(2020, "Basket Imola|70|60");
		CalendarioActivity a = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
		a.findViewById(R.id.LayoutTabelloneFulgor).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void partitaByMonthAndDay() throws Exception {
		// 00:30 Italian time on 1 April is still 31 March in UTC: the month is zero-based, in GMT+1
		ApplicationSharedFulgor app = carica("2026-04-01 00:30#1#Basket Imola#true", "2027-04-01 20:30#2#Basket Jesi#true");
		// year ignored: the first in list order
		assertEquals(1, app.GetPartitaProssima(3, 1).idPartita().intValue());
		// No match falls on 31 March. The stored time is read in GMT+1, and UTC would have put the
		// first match on that day.
		assertNull(app.GetPartitaProssima(2, 31));
		// No match falls on 1 May.
		assertNull(app.GetPartitaProssima(4, 1));
	}
}
