/*
 * Checks the master–detail screens for app records on a normal and a large screen. The list
 * fragment fills in the background, so loadedList waits for its adapter and expects four rows. On
 * a phone a row click starts the detail activity, and its up button returns to the list. On a
 * large screen the detail shows beside the list in the same activity and nothing new starts.
 */
package org.rennodex.rssfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.host.Host;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppRecordListActivityTest {

	static ListView loadedList(AppRecordListActivity activity) {
		// The fragment is found by its container id, and its adapter stays null until the records
		// have loaded.
		ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.apprecord_list);
		Host.waitFor(() -> list.getListAdapter() != null);
		assertEquals(4, list.getListAdapter().getCount());
		return list.getListView();
	}

	static String detail(android.app.Activity activity) {
		// The detail text view lives in the detail activity on a phone and in the list activity on
		// a large screen, so both cases use this helper.
		return ((TextView) activity.findViewById(R.id.apprecord_detail)).getText().toString();
	}

	@Test
	public void phoneOpensTheDetailScreenAndGoesUp() {
		AppRecordListActivity activity = Robolectric.buildActivity(AppRecordListActivity.class).setup().get();
		// Only the position matters here: the item_id "1022" comes from the row's record, not from
		// the id argument of 0.
		loadedList(activity).performItemClick(null, 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppRecordDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1022", open.getStringExtra("item_id"));

		AppRecordDetailActivity detail = Robolectric.buildActivity(AppRecordDetailActivity.class, open).setup().get();
		// The text is the record's title, a blank line, then its body.
		assertEquals("Infortunio per Neri\n\nDistorsione alla caviglia, tempi di recupero di due settimane.", detail(detail));
		// The up button starts the list with CLEAR_TOP, so the list already in the back stack is
		// reused, and the detail finishes.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(AppRecordListActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(detail.isFinishing());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsTheDetailBesideTheList() {
		AppRecordListActivity activity = Robolectric.buildActivity(AppRecordListActivity.class).setup().get();
		ListView list = loadedList(activity);
		list.performItemClick(null, 2, 0);
		// The looper is idled so the fragment change made by the click takes effect before the
		// detail is read.
		ShadowLooper.idleMainLooper();
		assertTrue(list.isItemChecked(2));
		assertTrue(detail(activity).startsWith("Il coach presenta la sfida con Brescia"));
		// On a large screen a row click starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
