package com.google.android.gcm;

import android.content.Context;

/**
 * SKELETON stand-in (to be written, launcher issue).
 */
public final class GCMRegistrar {
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}

	public static void unregister(Context context) {
	}

	public static void onDestroy(Context context) {
	}
}
