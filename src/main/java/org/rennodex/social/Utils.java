package org.rennodex.social;

import android.app.Activity;

/**
 * SKELETON: share helpers (to be written, Altro issue).
 */
public class Utils {
	public static void shareLinkWithTwitterActivity(Activity activity, String url, String text) {
	}

	public static void shareLinkWithFacebookActivity(Activity activity, String url, String title) {
	}
}
