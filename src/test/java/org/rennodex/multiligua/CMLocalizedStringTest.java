/*
 * Checks the two CMLocalizedString classes, one in multiligua and one in rssfeed.multiligua. An
 * Italian key is looked up in a table chosen from the language stored in the "lfsettings"
 * preferences, or from the device locale when that value is empty. A key with no entry, or a
 * language with no table, returns the key unchanged. The tests set the stored language first, and
 * one of them clears the static manager to check the first lookup.
 */
package org.rennodex.multiligua;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CMLocalizedStringTest {

	/**
	 * commit writes the preference at once, so the next table load reads the new language.
	 */
	private static void lingua(Context ctx, String lingua) {
		ctx.getSharedPreferences("lfsettings", Context.MODE_PRIVATE).edit().putString("lingua", lingua).commit();
	}

	@Test
	@Config(qualifiers = "en")
	public void englishTableTranslatesKnownKeysAndKeepsOthers() {
		Context ctx = RuntimeEnvironment.getApplication();
		lingua(ctx, "");
		CMLocalizedString.Man(ctx, true);
		assertEquals("Close", CMLocalizedString.get("Chiudi"));
		assertEquals("Server not reachable, check your Internet connection",
				CMLocalizedString.get("Server non raggiungibile, verificare la connessione a Internet", ctx));
		// A key missing from the table comes back as it is.
		assertEquals("Ciao", CMLocalizedString.get("Ciao", ctx));
		// The rssfeed copy gives the same translation.
		assertEquals("Close", org.rennodex.rssfeed.multiligua.CMLocalizedString.Man(ctx, true).GetLocalizedString("Chiudi"));
	}

	@Test
	@Config(qualifiers = "en")
	public void aFirstLookupWithoutContextLeavesTheTableToLoad() throws Exception {
		// Nulling the static manager field makes the next lookup behave as the first one in the
		// process.
		Context ctx = RuntimeEnvironment.getApplication();
		lingua(ctx, "");
		for (Class<?> c : new Class<?>[] {CMLocalizedString.class, org.rennodex.rssfeed.multiligua.CMLocalizedString.class}) {
			Field manager = c.getDeclaredField("manager");
			manager.setAccessible(true);
			manager.set(null, null);
		}
		// Without a context no table can be loaded, so the key itself is returned. The lookup with
		// a context then loads the table and translates.
		assertEquals("Chiudi", CMLocalizedString.get("Chiudi"));
		assertEquals("Close", CMLocalizedString.get("Chiudi", ctx));
		assertEquals("Chiudi", org.rennodex.rssfeed.multiligua.CMLocalizedString.get("Chiudi"));
		assertEquals("Close", org.rennodex.rssfeed.multiligua.CMLocalizedString.get("Chiudi", ctx));
	}

	@Test
	public void italianHasNoTableSoKeysAreTheText() {
		// "it" overrides the locale, and the Italian keys are their own text.
		Context ctx = RuntimeEnvironment.getApplication();
		lingua(ctx, "it");
		assertEquals("Chiudi", CMLocalizedString.Man(ctx, true).GetLocalizedString("Chiudi"));
		assertEquals("Chiudi", org.rennodex.rssfeed.multiligua.CMLocalizedString.Man(ctx, true).GetLocalizedString("Chiudi"));
	}
}
