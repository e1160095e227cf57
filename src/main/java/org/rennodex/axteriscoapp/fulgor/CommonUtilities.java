package org.rennodex.axteriscoapp.fulgor;

/**
 * Valori comuni alla registrazione per le notifiche push.
 */
public final class CommonUtilities {

	/** Il sender id del progetto push, impostato da MainTabActivity.initGCM. */
	public static String SENDER_ID;
}
