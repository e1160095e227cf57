/*
 * checkDevice and checkManifest have empty bodies here, while Google's client throws when the
 * device cannot use GCM or the manifest is incomplete; the other methods only read and write the
 * preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google's GCM client (com.google.android.gcm.GCMRegistrar), which is not served.
 * No push service answers here: register sends nothing, so a registration id only exists if
 * something has put it in the preferences; unregister forgets it. The registration id and the "registered on
 * the app's server" flag are kept, as in Google's client, in the app's SharedPreferences
 * "com.google.android.gcm" (keys "regId" and "onServer").
 */
public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	static final String PROPERTY_ON_SERVER = "onServer";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return getGCMPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getGCMPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getGCMPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	public static void unregister(Context context) {
		getGCMPreferences(context).edit().remove(PROPERTY_REG_ID).remove(PROPERTY_ON_SERVER).commit();
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getGCMPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
