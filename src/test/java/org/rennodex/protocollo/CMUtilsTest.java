/*
 * Checks the static helpers in CMUtils for text, language codes, app identity, connectivity, file
 * download and user alerts. The language helpers read the static choosenLFLanguage, which the loop
 * sets before each call. The device-dependent checks run against a plain Robolectric activity, and
 * one of them clears the shadow ConnectivityManager's active network.
 */
package org.rennodex.protocollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CMUtilsTest {

	@Test
	public void textAndLanguageRules() {
		// A text no wider than the field comes back unchanged, with no padding.
		assertEquals("Forli", CMUtils.CenterString("Forli", 10));
		// a longer text keeps its middle, as wide as the field
		assertEquals("lacanes", CMUtils.CenterString("Pallacanestro", 7));
		// When the excess is odd the extra character is cut from the end. For "Forli" at 4 the
		// excess is 1, so no characters are dropped at the front and one at the back. For
		// "Pallacanestro" at 7 the excess is 6, so three characters go from each side.
		assertEquals("Forl", CMUtils.CenterString("Forli", 4));
		assertTrue(CMUtils.isNullOrEmpty(null));
		assertTrue(CMUtils.isNullOrEmpty(""));
		// Whitespace does not count as empty.
		assertFalse(CMUtils.isNullOrEmpty(" "));
		// The match is case-sensitive: upper-case "IT" gets "1", the same code as English.
		String[][] as400 = {{"it", "I"}, {"en", "1"}, {"fr", "2"}, {"es", "3"}, {"de", "4"}, {"IT", "1"}};
		for (String[] c : as400) {
			CMUtils.choosenLFLanguage = c[0];
			assertEquals(c[0], c[1], CMUtils.GetLinguaAS400());
		}
		// Ids 0 to 4 map both ways to it, en, de, es and fr.
		String[] lingue = {"it", "en", "de", "es", "fr"};
		for (int id = 0; id < lingue.length; id++) {
			assertEquals(lingue[id], CMUtils.GetLinguaFromId(id));
			assertEquals(id, CMUtils.GetLinguaFromId(lingue[id]));
		}
		// An id out of range maps to "en", and an unknown code maps to 0, the id of Italian.
		assertEquals("en", CMUtils.GetLinguaFromId(9));
		assertEquals(0, CMUtils.GetLinguaFromId("pt"));
	}

	@Test
	public void appIdentityConnectionAndDownload() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain Activity runs in the app's package, so the identity checks answer for this app.
		assertTrue(CMUtils.isFulgor(activity));
		assertFalse(CMUtils.isForli(activity));
		assertTrue(CMUtils.isOnline(activity));
		// A null context reports no connection.
		assertFalse(CMUtils.checkInternetConnection(null));
		// With no active network, both checks report offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(CMUtils.isOnline(activity));
		assertFalse(CMUtils.checkInternetConnection(activity));

		File file = new File(activity.getCacheDir(), "classifica.html");
		CMUtils.DownloadFile("http://www.basketclub.example/classifica.html", file.getPath());
		// The check only looks for markup in the saved file, not for its exact content.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<"));
	}

	@Test
	public void alertsShowTheirMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This alert appears as a toast.
		CMUtils.URLCacheAlertWithMessage("Partita rinviata", activity);
		assertEquals("Partita rinviata", ShadowToast.getTextOfLatestToast());
		// An empty message shows no dialog at all.
		CMUtils.URLCacheAlertWithMessageDieciSec("", activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		CMUtils.URLCacheAlertWithMessageDieciSec("Biglietti esauriti", activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// A message with text opens an AlertDialog showing it.
		assertEquals("Biglietti esauriti", shadowOf(dialog).getMessage().toString());
	}
}
