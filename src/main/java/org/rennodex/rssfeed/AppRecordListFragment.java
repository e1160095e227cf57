/*
 * Loads the first news feed in onCreate and stores each record in the static ITEM_MAP, keyed by
 * its article id as a string. It then lists the records with RssReaderListAdapter. A click passes
 * the record's key to the hosting activity through Callbacks, and AppRecordDetailFragment later
 * resolves that key in ITEM_MAP. The map is static and only ever added to, so records from earlier
 * loads stay reachable. A later record with the same id replaces the earlier one.
 */
package org.rennodex.rssfeed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.XmlHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.rennodex.axteriscoapp.fulgor.R;

/**
 * A list fragment representing a list of AppRecords: the items of the news feed
 * (ADD_NEWS_FEED_1), read in the background. This fragment also supports
 * tablet devices by allowing list items to be given an 'activated' state upon
 * selection. This helps indicate which item is currently being viewed in a
 * {@link AppRecordDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class AppRecordListFragment extends ListFragment {

	/**
	 * The records read, by their id; AppRecordDetailFragment shows one of them.
	 */
	static final Map<String, RssFeedStructure> ITEM_MAP = new HashMap<String, RssFeedStructure>();

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private Callbacks mCallbacks;

	/**
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified of item
	 * selections.
	 */
	public interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		void onItemSelected(String id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download starts as soon as the fragment is created. %26 is turned back into & as in
		// RssFeedReaderActivity.
		new RssFeedTask().execute(getResources().getString(R.string.ADD_NEWS_FEED_1).replace("%26", "&"));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host activity does not implement Callbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		RssFeedStructure appRecord = (RssFeedStructure) getListAdapter().getItem(position);
		// Sends the same string form used as the ITEM_MAP key. Records without a numeric guid all
		// send "0", and the detail shows whichever of them was stored last.
		mCallbacks.onItemSelected(String.valueOf(appRecord.getArticleId()));
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	/**
	 * Reads the feed in the background, then lists its items.
	 */
	private class RssFeedTask extends AsyncTask<String, Void, List<RssFeedStructure>> {
		@Override
		protected List<RssFeedStructure> doInBackground(String... urls) {
			return new XmlHandler().getLatestArticles(urls[0]);
		}

		@Override
		protected void onPostExecute(List<RssFeedStructure> rssStr) {
			// the fragment may have left its activity meanwhile
			if (rssStr != null && getActivity() != null) {
				for (RssFeedStructure appRecord : rssStr) {
					// The map is filled before the adapter is set, so every row the user can click
					// already has its record stored.
					ITEM_MAP.put(String.valueOf(appRecord.getArticleId()), appRecord);
				}
				setListAdapter(new RssReaderListAdapter(getActivity(), rssStr));
			}
		}
	}
}
