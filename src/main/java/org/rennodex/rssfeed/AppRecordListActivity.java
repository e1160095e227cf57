package org.rennodex.rssfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.rennodex.axteriscoapp.fulgor.R;

/**
 * An activity representing a list of AppRecords. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link AppRecordDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link AppRecordListFragment} and the item details (if present) is a
 * {@link AppRecordDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link AppRecordListFragment.Callbacks} interface to listen for item
 * selections.
 */
public class AppRecordListActivity extends FragmentActivity implements
		AppRecordListFragment.Callbacks {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resources pick the one- or two-pane layout, so the pane test below must run after
		// this.
		setContentView(R.layout.activity_apprecord_list);

		// In the two-pane layout, apprecord_list must hold an AppRecordListFragment, or the cast
		// throws.
		if (findViewById(R.id.apprecord_detail_container) != null) {
			// The detail container view will be present only in the
			// large-screen layouts. If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((AppRecordListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.apprecord_list))
					.setActivateOnItemClick(true);
		}

	}

	/**
	 * Callback method from {@link AppRecordListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		// mTwoPane is set only in onCreate and stays false for the single-pane layout.
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString("item_id", id);
			AppRecordDetailFragment fragment = new AppRecordDetailFragment();
			fragment.setArguments(arguments);
			// replace keeps one detail fragment at a time; with no back stack entry, Back leaves
			// the activity rather than returning to the previous item.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.apprecord_detail_container, fragment)
					.commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, AppRecordDetailActivity.class);
			// The key must match the one AppRecordDetailActivity reads.
			detailIntent.putExtra("item_id", id);
			startActivity(detailIntent);
		}
	}
}
