/*
 * Tests the roster screen and the player card it opens. Clicking a roster row starts
 * FigurinaActivity with extras such as nome, ruolo, score, imageURL and pageURL. The card shows
 * the name and role, a two-digit number drawn from base_numeri frames, and a photo cached in
 * Documents as <nome>.jpg. Other tests put that file in place beforehand, feed a broken download
 * through a jar: URL, and check that the card flips to its web page after a delay.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melbelix.helper.RssFeedStructure;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SquadraActivityTest {

	private static Bitmap bitmap(FigurinaActivity card, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) card.findViewById(id)).getDrawable();
		// Returns null while no drawable is set, so a wait can poll this until the photo appears.
		return d == null ? null : d.getBitmap();
	}

	/** The digit a score image shows: frame n of base_numeri has red 25*n. */
	private static int cifra(FigurinaActivity card, int id) {
		// A red of 125 gives 5, and a red of 0 gives 0.
		return Color.red(bitmap(card, id).getPixel(0, 0)) / 25;
	}

	private static String text(FigurinaActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void rosterOpensPlayerCard() {
		SquadraActivity squadra = Robolectric.buildActivity(SquadraActivity.class).setup().get();
		ListView roster = squadra.findViewById(R.id.fulgor_rssfeed_listview_squadra);
		Host.waitFor(() -> roster.getAdapter() != null);

		// stubs/server/data/rss-104.xml: first "5", "Luca Bianchi|Playmaker"
		roster.performItemClick(null, 0, 0);
		Intent intent = shadowOf(squadra).getNextStartedActivity();
		assertEquals(FigurinaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.basketclub.example/squadra/luca-bianchi.html", intent.getStringExtra("pageURL"));

		FigurinaActivity card = Robolectric.buildActivity(FigurinaActivity.class, intent).setup().get();
		assertEquals("Luca Bianchi", text(card, R.id.feed_text));
		assertEquals("Playmaker", text(card, R.id.feed_updatetime));
		assertEquals(0, cifra(card, R.id.ImagePointSquadra1));
		assertEquals(5, cifra(card, R.id.ImagePointSquadra2));
		// the photo (96x96) is downloaded to Documents/<nome>.jpg and shown
		File photo = new File(card.getDir("Documents", 0), "Luca Bianchi.jpg");
		Host.waitFor(() -> bitmap(card, R.id.imageViewGiocatore) != null);
		// The file is checked only after the photo shows, so the download has been written by
		// then.
		assertTrue(photo.length() > 0);
		assertEquals(96, bitmap(card, R.id.imageViewGiocatore).getWidth());

		ViewFlipper flipper = card.findViewById(R.id.fulgor_rel_figurinaFlipper);
		card.findViewById(R.id.brotate).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		card.findViewById(R.id.brotate2).performClick();
		assertEquals(0, flipper.getDisplayedChild());

		// a title that is no number ("Allenatore") gives no score: the card shows 00
		int allenatore = roster.getAdapter().getCount() - 1;
		assertEquals("Allenatore", ((RssFeedStructure) roster.getAdapter().getItem(allenatore)).getTitle());
		roster.performItemClick(null, allenatore, 0);
		Intent coach = shadowOf(squadra).getNextStartedActivity();
		// A title that is not a number puts no score extra in the Intent, and the card then draws
		// both digits as 0.
		assertFalse(coach.hasExtra("score"));
		FigurinaActivity card2 = Robolectric.buildActivity(FigurinaActivity.class, coach).setup().get();
		assertEquals(0, cifra(card2, R.id.ImagePointSquadra1));
		assertEquals(0, cifra(card2, R.id.ImagePointSquadra2));
	}

	@Test
	public void photoIsReadBackFromDocuments() throws Exception {
		// A 7x9 PNG is saved under the .jpg name. The image is decoded by its content, so the
		// extension does not stop it from loading.
		ImageIO.write(new BufferedImage(7, 9, BufferedImage.TYPE_INT_RGB), "png",
				new File(RuntimeEnvironment.getApplication().getDir("Documents", 0), "Marco Neri.jpg"));

		Intent intent = new Intent().putExtra("nome", "Marco Neri").putExtra("ruolo", "Guardia").putExtra("score", 7)
				.putExtra("imageURL", "http://www.basketclub.example/img/squadra/marco-neri.jpg")
				.putExtra("pageURL", "http://www.basketclub.example/squadra/marco-neri.html");
		FigurinaActivity card = Robolectric.buildActivity(FigurinaActivity.class, intent).setup().get();
		// shown at once from the file, not the server's 96x96 photo
		assertEquals(7, bitmap(card, R.id.imageViewGiocatore).getWidth());
	}

	private static FigurinaActivity marcoNeri(String imageURL) {
		Intent intent = new Intent().putExtra("nome", "Marco Neri").putExtra("ruolo", "Guardia").putExtra("imageURL", imageURL)
				.putExtra("pageURL", "http://www.basketclub.example/squadra/marco-neri.html");
		return Robolectric.buildActivity(FigurinaActivity.class, intent).setup().get();
	}

	@Test
	public void brokenPhotoDownloadLeavesNoFile() throws Exception {
		// a photo whose bytes break off: a zip entry with broken data (an invalid block), read through jar:
		File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("p.jpg"));
			// Nine thousand zero bytes give a deflated entry longer than a single byte, so the
			// read breaks after it has started.
			z.write(new byte[9000]);
		}
		try (RandomAccessFile r = new RandomAccessFile(zip, "rw")) {
			// The local header is 30 bytes plus the 5-byte name "p.jpg", so offset 35 is the first
			// compressed byte. Writing 0xFF there marks a reserved block type, which makes the
			// deflate stream invalid.
			r.seek(35); // after the 30-byte header and the name
			r.write(-1);
		}
		// Running each AsyncTask right away on the calling thread means the failed download has
		// finished by the time setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FigurinaActivity card = marcoNeri("jar:" + zip.toURI() + "!/p.jpg");
		// no partial photo stays to be shown instead of downloading it again
		assertFalse(new File(card.getDir("Documents", 0), "Marco Neri.jpg").exists());
	}

	@Test
	public void cardFlipsToPageLaterWithoutHoldingTheScreen() {
		FigurinaActivity card = marcoNeri("http://www.basketclub.example/img/squadra/marco-neri.jpg");
		WebView web = card.findViewById(R.id.fulgor_web_squadra);
		ViewFlipper flipper = card.findViewById(R.id.fulgor_rel_figurinaFlipper);
		// The card stays on its front face when the page finishes loading, and the flip is posted
		// to run later.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.basketclub.example/squadra/marco-neri.html");
		assertEquals(0, flipper.getDisplayedChild());
		// Advancing the clock by 2500 ms runs the delayed flip, which shows child 1.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(1, flipper.getDisplayedChild());
	}
}
