/*
 * Covers the Altro screen and the screens it opens: info text, videos, sponsors, the live match,
 * the map, and a chant that plays only while its button is held. A custom WebView shadow is
 * registered through @Config for every test in the class, and it records the URL and body passed
 * to postUrl. Video tests load the feed either from the server or from a process-wide
 * ResponseCache that answers hosts starting with "gdata". One test swaps the AsyncTask executor
 * for one that drops tasks, so the loading dialog never closes by itself. The last test covers
 * both web page screens, share links, the PDF redirect and the form-encoded login body.
 */
package org.talvizo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbelix.helper.RssFeedStructure;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.activity.PaginaWebActivity;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.host.Host;
import org.rennodex.protocollo.CMUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreActivityTest.PostedWebView.class)
public class MoreActivityTest {

	/** Robolectric's WebView keeps only loadUrl's page; this keeps postUrl's too. */
	@Implements(WebView.class)
	public static class PostedWebView extends ShadowWebView {
		/**
		 * Both fields stay null until postUrl is called, and body decodes the bytes with the
		 * platform default charset.
		 */
		String posted, body;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			posted = url;
			body = new String(postData);
		}
	}

	/**
	 * Returns null when the click starts nothing, which liveNeedsAPlayedMatch relies on. An Intent
	 * left unread from an earlier action would be returned instead.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void touch(Activity a, int id, int action) {
		// The event is a single pointer at (1,1) with zero down and event times, and it is never
		// recycled.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void altroButtonsOpenScreensMapAndChantWhileHeld() throws Exception {
		// Loading the calendar makes match 1206 the last played one, which the live button passes
		// on.
		Application app = LiveActivityTest.calendarioESuono(org.rennodex.fulgorres.R.raw.fulgor);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

		Intent info = click(more, R.id.BInfoMore);
		// Child 0 of the content view is the screen's layout, and its child 1 holds the general
		// info text.
		ViewGroup testi = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(InfoActivity.class, info).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.general_info_text), ((TextView) testi.getChildAt(1)).getText().toString());
		assertEquals(YouTubeActivity.class.getName(), click(more, R.id.BVideoMore).getComponent().getClassName());
		assertEquals("http://www.basketclub.example/sponsor.html", click(more, R.id.bSponsorMore).getStringExtra("url"));
		Intent live = click(more, R.id.bLiveMore);
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(1206, live.getIntExtra("idPartita", 0));
		Intent mappa = click(more, R.id.bMappMore);
		assertEquals(Intent.ACTION_VIEW, mappa.getAction());
		assertEquals("http://maps.google.com/maps?f=d&daddr=45.4500,9.1800(PalaBasket)", mappa.getDataString());

		// On ACTION_DOWN the player starts looping, and it stays looping until the release below.
		touch(more, R.id.bUltraMore, MotionEvent.ACTION_DOWN);
		MediaPlayer coro = more.mPlayer;
		assertTrue(coro.isPlaying() && coro.isLooping());
		// On ACTION_UP the player is released, its shadow reaches END, and mPlayer is cleared so a
		// new press builds a fresh one.
		touch(more, R.id.bUltraMore, MotionEvent.ACTION_UP);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(coro).getState());
		assertNull(more.mPlayer);

		ViewGroup sponsor = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(SponsorActivity.class).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) sponsor.getChildAt(0)).getDrawable());
	}

	@Test
	public void liveNeedsAPlayedMatch() throws Exception {
		CalendarioActivityTest.dieciPartite(2099, "Basket Imola");
		// With only the calendar written by dieciPartite, the live button starts no activity, so
		// click returns null.
		assertNull(click(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.bLiveMore));
	}

	@Test
	public void videoListShowsWatchLinksAndOpensOne() {
		YouTubeActivity yt = Robolectric.buildActivity(YouTubeActivity.class).setup().get();
		ListView lista = yt.findViewById(R.id.rssfeed_listview);
		Host.waitFor(() -> lista.getAdapter() != null);
		assertEquals(4, lista.getAdapter().getCount());
		RssFeedStructure primo = (RssFeedStructure) lista.getAdapter().getItem(0);
		assertEquals("Gli highlights contro Imola http://www.basketclub.example/video/1.html",
				primo.getTitle() + " " + primo.getLink());
		// Clicking row 1 opens the second entry's link through ACTION_VIEW.
		shadowOf(lista).performItemClick(1);
		Intent video = shadowOf(yt).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.basketclub.example/video/2.html", video.getDataString());
	}

	@Test
	public void videoLinkIsHrefAndEntryWithoutTitleIsSkipped() {
		// The second entry has a link but no title, so only the first entry, with its href, is
		// expected in the list.
		byte[] feed = ("<feed><entry><title>A</title><link href='http://v/1' rel='alternate' type='text/html'/>"
				+ "<updated>u</updated></entry><entry><link href='http://v/2'/><updated>u</updated></entry></feed>").getBytes();
		// the phone's HTTP cache hands this feed to the video screen
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI u, String m, Map<String, List<String>> h) {
				// Every other host gets null and goes to the network as usual. HttpURLConnection
				// reads the status line from the header kept under the null key.
				return !u.getHost().startsWith("gdata") ? null : new CacheResponse() {
					public Map<String, List<String>> getHeaders() {
						return Collections.singletonMap(null, List.of("HTTP/1.1 200 OK"));
					}

					public InputStream getBody() {
						return new ByteArrayInputStream(feed);
					}
				};
			}

			public CacheRequest put(URI u, URLConnection c) {
				// Returning null means nothing from the network is stored.
				return null;
			}
		});
		try {
			ListView lista = Robolectric.buildActivity(YouTubeActivity.class).setup().get().findViewById(R.id.rssfeed_listview);
			Host.waitFor(() -> lista.getAdapter() != null);
			assertEquals(1, lista.getAdapter().getCount());
			assertEquals("http://v/1", ((RssFeedStructure) lista.getAdapter().getItem(0)).getLink());
		} finally {
			// setDefault is process-wide, so without this reset later tests would keep getting the
			// cached feed.
			ResponseCache.setDefault(null);
		}
	}

	@Test
	public void videoLoadingDialogGoesWithTheScreen() {
		// Tasks handed to this executor never run, so the load never ends and the progress dialog
		// is still showing when the screen is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(r -> {});
		ActivityController<YouTubeActivity> yt = Robolectric.buildActivity(YouTubeActivity.class).setup();
		Dialog caricamento = ShadowDialog.getLatestDialog();
		yt.destroy();
		assertFalse(caricamento.isShowing());
	}

	@Test
	public void webPagesLoadWithTitleShareOpenPdfViewerAndClose() {
		String url = "http://www.basketclub.example/classifica.html";
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		PaginaWeb2Activity.MostraDettaglioWeb(more, url, "");
		Intent apri = shadowOf(more).getNextStartedActivity();
		// Passing an empty title still yields a non-empty title in the Intent.
		assertEquals("Example Studio", apri.getStringExtra("title"));
		PaginaWeb2Activity web = Robolectric.buildActivity(PaginaWeb2Activity.class, apri.putExtra("msg", "Benvenuti"))
				.setup().get();
		// the message alert, shown before the page's progress dialog
		AlertDialog messaggio = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Benvenuti", shadowOf(messaggio).getMessage().toString());
		WebView pagina = web.findViewById(R.id.paginaWeb_social);
		// The page reaches the WebView through postUrl, which the shadow records.
		assertEquals(url, ((PostedWebView) Shadow.extract(pagina)).posted);

		Uri tw = click(web, R.id.bshare_twitter).getData();
		// Only the host and the decoded query parameters are compared, so the order of the
		// parameters does not matter.
		assertEquals("twitter.com " + url + " Example Studio\r\nvia @ExampleClubB",
				tw.getHost() + " " + tw.getQueryParameter("url") + " " + tw.getQueryParameter("text"));
		Uri fb = click(web, R.id.bshare_facebook).getData();
		assertEquals("www.facebook.com " + url + " Example Studio",
				fb.getHost() + " " + fb.getQueryParameter("u") + " " + fb.getQueryParameter("t"));

		// A link ending in .pdf is not loaded in place: true is returned and a new page is started
		// that shows the file through an online document viewer.
		assertTrue(shadowOf(pagina).getWebViewClient().shouldOverrideUrlLoading(pagina, "http://x.example/a.pdf"));
		Intent pdf = shadowOf(web).getNextStartedActivity();
		assertEquals("https://docs.google.com/gview?embedded=true&url=http://x.example/a.pdf", pdf.getStringExtra("url"));
		// The default given here is true, so false must really be present in the extras.
		assertFalse(pdf.getBooleanExtra("aprimultipagine", true));
		click(web, R.id.bIndietroPaginaweb);
		assertTrue(web.isFinishing());

		PaginaWebActivity.MostraDettaglioWeb(more, url, null);
		// The credentials hold &, = and +, the characters that could split or change a form field.
		// They are set only for setup and then reset.
		CMUtils.choosenUser = "a&b";
		CMUtils.passwd = "p=1+2";
		PaginaWebActivity vecchia = Robolectric.buildActivity(PaginaWebActivity.class,
				shadowOf(more).getNextStartedActivity()).setup().get();
		CMUtils.choosenUser = CMUtils.passwd = "";
		assertEquals("Talvizo", ((TextView) vecchia.findViewById(R.id.webLabelTitle)).getText().toString());
		PostedWebView login = Shadow.extract(vecchia.findViewById(R.id.paginaWeb));
		assertEquals(url, login.posted);
		// the login form's fields arrive whole
		assertTrue(login.body.startsWith("uid=a%26b&pwd=p%3D1%2B2&"));
		click(vecchia, R.id.bCancelWeb);
		assertTrue(vecchia.isFinishing());
	}
}
