/*
 * Shows one feed record as its title and description, looking up the id string from the item_id
 * argument. The lookup runs once in onCreate, so the list fragment must already have stored the
 * record. Otherwise mItem is null and the inflated view keeps its empty text.
 */
package org.rennodex.rssfeed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelix.helper.RssFeedStructure;

import org.rennodex.axteriscoapp.fulgor.R;

/**
 * A fragment representing a single AppRecord detail screen: the title and text
 * of the record whose id arrives in the "item_id" argument. This fragment is
 * either contained in a {@link AppRecordListActivity} in two-pane mode (on
 * tablets) or a {@link AppRecordDetailActivity} on handsets.
 */
public class AppRecordDetailFragment extends Fragment {

	/**
	 * The record this fragment is presenting.
	 */
	private RssFeedStructure mItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The records are the ones AppRecordListFragment has read.
		mItem = AppRecordListFragment.ITEM_MAP.get(getArguments().getString("item_id"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_apprecord_detail,
				container, false);

		// Show the record's content as text in a TextView.
		if (mItem != null) {
			((TextView) rootView.findViewById(R.id.apprecord_detail))
					.setText(mItem.getTitle() + "\n\n" + mItem.getDescription());
		}

		return rootView;
	}
}
