/*
 * Builds a horizontal combo box from a single-line AutoCompleteTextView and a down-arrow
 * ImageButton that opens the field's suggestion list. Suggestions come either from one column of a
 * Cursor or from a String array, and text is read and written through the inner field.
 */
package org.rennodex.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

public class ComboBoxMini extends LinearLayout {

	public ComboBoxMini(Context context) {
		super(context);

		createChildControls(context);
	}

	public ComboBoxMini(Context context, AttributeSet attrs) {
		super(context, attrs);

		createChildControls(context);
	}

	/**
	 * Public so callers can reach the inner field directly; both constructors run
	 * createChildControls, so it is set once construction ends.
	 */
	public AutoCompleteTextView _text;
	private ImageButton _button;

	private void createChildControls(Context context) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		_text = new AutoCompleteTextView(context);
		_text.setSingleLine();
		_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		
		// Weight 1 gives the text field the width the button leaves over, so the button keeps its
		// natural size at the right edge.
		this.addView(_text, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

		_button = new ImageButton(context);
		_button.setImageResource(android.R.drawable.arrow_down_float);
		_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the suggestion list at once, without waiting for the user to type enough
				// characters.
				_text.showDropDown();
			}
		});
		this.addView(_button, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void setSuggestionSource(Cursor cursor, String columnName)
	{
		String[] from = { columnName };
		int[] to = { android.R.id.text1 };

		// Binds the named column to the text1 view of the one-line dropdown row; flags 0 means the
		// adapter registers no content observer on the cursor.
		SimpleCursorAdapter a = new SimpleCursorAdapter(getContext(),
				android.R.layout.simple_dropdown_item_1line, cursor, from, to,
				0);
		// Makes a picked row put that column's value into the field instead of the cursor's string
		// form; getColumnIndex gives -1 for a name the cursor lacks.
		a.setStringConversionColumn(cursor.getColumnIndex(columnName));

		_text.setAdapter(a);
	}
	
	public void setSuggestionSource(Context context, String []products)
	{
		ArrayAdapter<String> adt=new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1
				,products);
		_text.setAdapter(adt);
	}

	public String getText() {
		return _text.getText().toString();
	}

	public void setText(String value) {
		_text.setText(value);
	}

}
