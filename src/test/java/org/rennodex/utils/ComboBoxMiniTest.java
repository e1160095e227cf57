/*
 * Checks ComboBoxMini, a text field with a button that opens its suggestion list. The suggestions
 * can come from a string array or from a cursor column, and setting a new source replaces the
 * field's adapter.
 */
package org.rennodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.text.InputType;
import android.widget.CursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComboBoxMiniTest {

	@Test
	public void buttonOpensTheSuggestionsAndAPickedRowGivesItsColumn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ComboBoxMini combo = new ComboBoxMini(activity);
		activity.setContentView(combo);
		// a text field with capitals and suggestions, not a password field
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
				| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, combo._text.getInputType());
		combo.setSuggestionSource(activity, new String[] {"Forli", "Bologna"});
		// Child 1 is the button, and clicking it opens the drop-down with both array entries.
		combo.getChildAt(1).performClick();
		assertTrue(combo._text.isPopupShowing());
		assertEquals(2, combo._text.getAdapter().getCount());

		// CursorAdapter requires an "_id" column, so the cursor must provide one even though only
		// "squadra" is shown.
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "squadra"});
		cursor.addRow(new Object[] {1, "Pistoia"});
		combo.setSuggestionSource(cursor, "squadra");
		// convertToString reads the cursor's current row, so the cursor is moved onto the row
		// first.
		cursor.moveToFirst();
		assertEquals("Pistoia", ((CursorAdapter) combo._text.getAdapter()).convertToString(cursor).toString());
	}
}
