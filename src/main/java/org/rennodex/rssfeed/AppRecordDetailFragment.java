package org.rennodex.rssfeed;

import android.support.v4.app.Fragment;

/**
 * SKELETON (to be written, list/detail issue).
 */
public class AppRecordDetailFragment extends Fragment {
}
