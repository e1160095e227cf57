/*
 * Robolectric shadows for the tab and activity-group classes. The empty shadows claim their class
 * but override nothing, so the framework's own code for those classes runs. TabActivities is the
 * one shadow that does work: it takes over starting and looking up the activities that a
 * LocalActivityManager hosts, building each one through Robolectric and keeping it by its tab id
 * so a later lookup finds it.
 */
package org.rennodex.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host side: Robolectric's own TabHost/TabActivity shadows keep tabs in a list and leave no
 * TabWidget; these shadows let the framework's real tab code run, as on the phone, and start a
 * tab's activity through Robolectric. Named in robolectric.properties.
 */
public class PhoneShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * Activities that startActivity has built, keyed by tab id. Starting a second activity
		 * with the same id replaces the entry, and the earlier activity is not finished.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// The class comes from the intent's component, so an intent that names only an action
			// cannot be started here.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The activity is taken through create, start, postCreate and resume, and its window
			// is returned for the tab host to show.
			Activity activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
			started.put(id, activity);
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Returns null for an id that was never started.
			return started.get(id);
		}
	}
}
