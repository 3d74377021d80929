/*
 * Auto-complete field whose suggestion items are HashMap<String, String> rows; when the user picks
 * one, the field shows that row's "ITEM_CODE" value instead of the map's text.
 */
package com.fennevex.pernodricard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemCode extends AutoCompleteTextView {
	
	public CustomAutoCompleteTextViewItemCode(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	//when selected the text format to be show in the TextView
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> au = (HashMap<String, String>) selectedItem;
	    // Returns null if the row has no "ITEM_CODE" key; an item of another type fails the cast
	    // with ClassCastException.
	    return au.get("ITEM_CODE");
	}
}
