package org.talvizo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void launcherShowsFiveTabs() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper();
		TabWidget tabs = activity.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		String[] names = {"Home", "News", "Squadra", "Calendario", "Altro"};
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		}
	}
}
