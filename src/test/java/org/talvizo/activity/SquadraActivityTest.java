package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melbelix.helper.RssFeedStructure;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquadraActivityTest {

	private static Bitmap bitmap(FigurinaActivity card, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) card.findViewById(id)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	/** The digit a score image shows: frame n of base_numeri has red 25*n. */
	private static int cifra(FigurinaActivity card, int id) {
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
		assertFalse(coach.hasExtra("score"));
		FigurinaActivity card2 = Robolectric.buildActivity(FigurinaActivity.class, coach).setup().get();
		assertEquals(0, cifra(card2, R.id.ImagePointSquadra1));
		assertEquals(0, cifra(card2, R.id.ImagePointSquadra2));
	}

	@Test
	public void photoIsReadBackFromDocuments() throws Exception {
		ImageIO.write(new BufferedImage(7, 9, BufferedImage.TYPE_INT_RGB), "png",
				new File(RuntimeEnvironment.getApplication().getDir("Documents", 0), "Marco Neri.jpg"));

		Intent intent = new Intent().putExtra("nome", "Marco Neri").putExtra("ruolo", "Guardia").putExtra("score", 7)
				.putExtra("imageURL", "http://www.basketclub.example/img/squadra/marco-neri.jpg")
				.putExtra("pageURL", "http://www.basketclub.example/squadra/marco-neri.html");
		FigurinaActivity card = Robolectric.buildActivity(FigurinaActivity.class, intent).setup().get();
		// shown at once from the file, not the server's 96x96 photo
		assertEquals(7, bitmap(card, R.id.imageViewGiocatore).getWidth());
	}
}
