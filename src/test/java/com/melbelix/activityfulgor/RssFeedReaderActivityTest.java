/*
 * Drives RssFeedReaderActivity inside the tab hosts of MainTabActivity and MainActivity under
 * Robolectric. It checks button titles and visibility, the rows each feed loads, and that tapping
 * a row starts PaginaWeb2Activity with the item's url and title. Feeds load through real
 * AsyncTasks, so the helpers wait through Host.waitFor until the first row shows an expected title
 * before counting rows.
 */
package com.melbelix.activityfulgor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvizo.activity.MainActivity;
import org.talvizo.activity.MainTabActivity;
import org.talvizo.activity.PaginaWeb2Activity;

@RunWith(RobolectricTestRunner.class)
public class RssFeedReaderActivityTest {

	/** Waits for the list to show a feed, then gives its first row's title. */
	static String firstTitle(ListView list, String expected) {
		// Waits for a specific title rather than any adapter. After a button click, the previous
		// feed's adapter stays in place until the new download finishes.
		Host.waitFor(() -> list.getAdapter() != null && expected.equals(title(list)));
		return title(list);
	}

	static String title(ListView list) {
		// Builds the first row fresh with a null convertView, so no recycled values can leak into
		// the title read.
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.feed_text)).getText().toString();
	}

	@Test
	public void newsTabListsFeedsByButtonAndOpensAnItem() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.getTabHost().setCurrentTab(1);
		// Looks up the news tab's embedded activity by its id in the tab host's local activity
		// manager.
		RssFeedReaderActivity news = (RssFeedReaderActivity) main.getLocalActivityManager().getActivity("Intent");
		Button news1 = news.findViewById(R.id.buttonnews1);
		Button news2 = news.findViewById(R.id.buttonnews2);
		assertEquals("News", news1.getText().toString());
		assertEquals("Giovanili", news2.getText().toString());
		assertEquals(View.GONE, news.findViewById(R.id.buttonnews3).getVisibility());
		ListView list = news.findViewById(R.id.rssfeed_listview);
		firstTitle(list, "Bianchi: «Dobbiamo crescere in difesa»");
		assertEquals(4, list.getAdapter().getCount());

		news2.performClick();
		firstTitle(list, "Under 17: vittoria nel derby");
		// Position 1 is clicked, so the expected url and title belong to the second row of the
		// second feed.
		list.performItemClick(null, 1, 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(PaginaWeb2Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.basketclub.example/news/1032.html", page.getStringExtra("url"));
		assertEquals("Under 15 al torneo di Rimini", page.getStringExtra("title"));
	}

	@Test
	public void mainActivityTabsListFeedsAndSponsorsJson() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int tab = 0; tab < 2; tab++) {
			main.getTabHost().setCurrentTab(tab);
			RssFeedReaderActivity reader = (RssFeedReaderActivity) main.getLocalActivityManager().getActivity("Tab " + (tab + 1));
			assertEquals("News", ((Button) reader.findViewById(R.id.buttonnews1)).getText().toString());
			firstTitle((ListView) reader.findViewById(R.id.rssfeed_listview), "Bianchi: «Dobbiamo crescere in difesa»");
		}
		JSONObject json = main.getJSONFromUrl("ignored");
		assertTrue(json.getJSONArray("sponsor").length() > 0);
	}
}
