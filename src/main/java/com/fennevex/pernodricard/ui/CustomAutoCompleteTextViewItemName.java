/*
 * Makes a picked suggestion show its ITEM_NAME value in the text field, instead of the default
 * string form of the row object.
 */
package com.fennevex.pernodricard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemName extends AutoCompleteTextView {

	public CustomAutoCompleteTextViewItemName(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		/** Each item in the autocompetetextview suggestion list is a hashmap object */
		HashMap<String, String> hm = (HashMap<String, String>) selectedItem;
		// Each suggestion row must be a string-keyed HashMap; if a row has no ITEM_NAME key, null
		// is returned.
		return hm.get("ITEM_NAME");
	}
}
