package org.rennodex.rssfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import org.rennodex.axteriscoapp.fulgor.R;

/**
 * An activity representing a single AppRecord detail screen. This activity is
 * only used on handset devices. On tablet-size devices, item details are
 * presented side-by-side with a list of items in a
 * {@link AppRecordListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than
 * a {@link AppRecordDetailFragment}.
 */
public class AppRecordDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold apprecord_detail_container, and the theme must supply an action bar
		// for the Up button below.
		setContentView(R.layout.activity_apprecord_detail);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// "item_id" is the same key AppRecordListActivity uses for its intent extra and for
			// its two-pane arguments.
			arguments.putString("item_id", getIntent().getStringExtra("item_id"));
			AppRecordDetailFragment fragment = new AppRecordDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.apprecord_detail_container, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpTo(this, new Intent(this, AppRecordListActivity.class));
			// Returning true marks the Up press as handled; other items fall through to the
			// default handling.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
