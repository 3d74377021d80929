/*
 * An AutoCompleteTextView whose suggestions are HashMap<String, String> rows. When a row is
 * picked, the field shows its "ITEM_NAME" value instead of the map's toString.
 */
package com.fennevex.pernodricard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * CustomAutoCompleteTextViewItemName Is Just Display ItemName On TextView
 * 
 * 
 */
public class CustomAutoCompleteTextViewItemName extends AutoCompleteTextView {
	
	public CustomAutoCompleteTextViewItemName(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {		
		// Suggestions of any other type throw ClassCastException here, and a map without the key
		// yields null.
		HashMap<String, String> itemhashMap = (HashMap<String, String>) selectedItem;
		return itemhashMap.get("ITEM_NAME");
	}


}
