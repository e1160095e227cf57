/*
 * Opens the Twitter or Facebook web share page for a link by building its query string and firing
 * ACTION_VIEW. The system chooses which browser or app handles it.
 */
package org.rennodex.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Condivide un link aprendo la pagina di condivisione del servizio (ACTION_VIEW).
 */
public class Utils {
	public static void shareLinkWithTwitterActivity(Activity activity, String url, String text) {
		// Uri.encode escapes both values, so an & or a space in them cannot split the query.
		Uri uri = Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode(url) + "&text=" + Uri.encode(text));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public static void shareLinkWithFacebookActivity(Activity activity, String url, String title) {
		Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url) + "&t=" + Uri.encode(title));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
