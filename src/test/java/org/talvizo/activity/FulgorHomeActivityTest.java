/*
 * Exercises the home screen under Robolectric with native graphics, so the scoreboard's bitmaps
 * can be read pixel by pixel. The first test launches the screen twice. The first launch waits
 * until the news list, its label and a three-entry sponsor array are all in place. The second
 * launch fills the scoreboard from the downloaded calendar, and its digits and logos are read back
 * through cifra and colore. The test then taps a news row and both buttons of the scoreboard's
 * dialog and checks each started Intent. The second test marks the network disconnected before
 * creating the screen and expects the offline alert.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbelix.helper.RssFeedStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FulgorHomeActivityTest {

	/** The digit an image of the scoreboard shows: frame n of base_numeri has red 25*n. */
	private static int cifra(View tabellone, int id) {
		// The cast chain assumes an ImageView holding a BitmapDrawable, so any other drawable
		// throws ClassCastException instead of failing an assertion.
		Bitmap frame = ((BitmapDrawable) ((ImageView) tabellone.findViewById(id)).getDrawable()).getBitmap();
		// Integer division by 25 turns frame n back into n: a red channel of 175 gives 7, and a
		// red of 0 gives 0.
		return Color.red(frame.getPixel(0, 0)) / 25;
	}

	/**
	 * Returns the full ARGB value at (5,5), so a check also compares alpha, not just the colour.
	 */
	private static int colore(View tabellone, int id) {
		return ((BitmapDrawable) ((ImageView) tabellone.findViewById(id)).getDrawable()).getBitmap().getPixel(5, 5);
	}

	@Test
	public void homeShowsLastMatchSponsorsNewsAndOpensPages() {
		// This instance is never asserted on beyond the wait below, and the condition needs all
		// four checks to hold at the same time.
		FulgorHomeActivity primo = Robolectric.buildActivity(FulgorHomeActivity.class).setup().get();
		ListView news = primo.findViewById(R.id.rssfeed_listview_fulgor);
		TextView ultime = primo.findViewById(R.id.labelUltimeNews);
		// The config of stubs/server/data names three sponsors.
		Host.waitFor(() -> news.getAdapter() != null && "ULTIME NEWS".equals(ultime.getText().toString())
				&& ApplicationSharedFulgor.getVettoreSponsor(primo) != null
				&& ApplicationSharedFulgor.getVettoreSponsor(primo).length == 3);

		// Next launch: calendar and config are the downloaded ones (stubs/server/data).
		FulgorHomeActivity home = Robolectric.buildActivity(FulgorHomeActivity.class).setup().get();
		ImageView sponsor = home.findViewById(R.id.imageSponsorHome);
		ListView lista = home.findViewById(R.id.rssfeed_listview_fulgor);
		Host.waitFor(() -> sponsor.getDrawable() != null && lista.getAdapter() != null);
		// ShadowToast reports only the most recent toast, so this must be read before anything
		// else shows one.
		assertEquals("Tocca il tabellone per vedere la classifica", ShadowToast.getTextOfLatestToast());

		// Last match: 7 days ago, away at Pallacanestro Jesi, 72-79.
		View tabellone = home.findViewById(R.id.LayoutTabelloneFulgor);
		assertEquals("Pallacanestro Jesi", ((TextView) tabellone.findViewById(R.id.TextViewSquadraCasa)).getText().toString());
		assertEquals("Fulgor Libertas", ((TextView) tabellone.findViewById(R.id.textViewSquadraFuori)).getText().toString());
		assertEquals("VS", ((TextView) tabellone.findViewById(R.id.labelVS)).getText().toString());
		assertEquals(0xff41d8d8, colore(tabellone, R.id.imageViewSqadraCasa2)); // jesi.png
		assertEquals(0xff41b8d8, colore(tabellone, R.id.ImageViewSquadraFuori)); // logo_squadra_calendar.png
		// The ids are the home digits and then the away digits, three per side, and they must stay
		// paired index by index with attese.
		int[] cifre = {R.id.ImageViewPoint1, R.id.ImageViewPoint2, R.id.imageViewPoint3,
				R.id.ImageViewPoint1_2, R.id.ImageViewPoint2_2, R.id.ImageViewPoint3_2};
		// Each score is padded to three digits, so 72 becomes 0,7,2 and 79 becomes 0,7,9.
		int[] attese = {0, 7, 2, 0, 7, 9};
		for (int i = 0; i < 6; i++) assertEquals(attese[i], cifra(tabellone, cifre[i]));

		// The first row is read before the click so its link and title can be compared with the
		// extras the click puts in the Intent.
		RssFeedStructure prima = (RssFeedStructure) lista.getAdapter().getItem(0);
		shadowOf(lista).performItemClick(0);
		// getNextStartedActivity removes the Intent it returns, so each later call sees only
		// activities started after this one.
		Intent pagina = shadowOf(home).getNextStartedActivity();
		assertEquals(PaginaWeb2Activity.class.getName(), pagina.getComponent().getClassName());
		assertEquals(prima.getLink(), pagina.getStringExtra("url"));
		assertEquals(prima.getTitle(), pagina.getStringExtra("title"));

		tabellone.performClick();
		// ShadowAlertDialog returns the most recently shown dialog, which is the one this tap
		// opened.
		AlertDialog scelta = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Azioni", scelta.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		scelta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs work the button posted to the main looper, which is needed before the
		// started Intent can be read.
		ShadowLooper.idleMainLooper();
		Intent classifica = shadowOf(home).getNextStartedActivity();
		assertEquals(home.getString(R.string.ADD_CLASSIFICA), classifica.getStringExtra("url"));
		assertEquals("Classifica", classifica.getStringExtra("title"));

		// Each tap opens a new dialog. This time the negative button leads to the live screen with
		// the last match's id.
		tabellone.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent live = shadowOf(home).getNextStartedActivity();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(1206, live.getIntExtra("idPartita", 0));
	}

	@Test
	public void offlineShowsAlert() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments are a disconnected state, type Wi-Fi, subtype 0 and isAvailable true. The
		// alert is looked up right after setup without idling the looper, so setup itself must
		// show it.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Robolectric.buildActivity(FulgorHomeActivity.class).setup();
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Attenzione", alert.getTitle().toString());
		assertEquals("Ops, non sei online. Alcuni contenuti non saranno disponibili", alert.getMessage().toString());
	}
}
