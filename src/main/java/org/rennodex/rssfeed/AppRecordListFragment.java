package org.rennodex.rssfeed;

import android.support.v4.app.ListFragment;

/**
 * SKELETON (to be written, list/detail issue).
 */
public class AppRecordListFragment extends ListFragment {
	public interface Callbacks {
		void onItemSelected(String id);
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
	}
}
