package org.rennodex.axteriscoapp.fulgor;

import android.content.Context;

/**
 * SKELETON: registers the device's push token on the app's server (to be written, push issue).
 */
public final class ServerUtilities {

	public static boolean register(Context context, String regId) {
		return false;
	}
}
