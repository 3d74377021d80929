/*
 * A Spinner that calls an item-click listener on every pick from its dialog, even when the same
 * entry is picked again.
 */
package com.fennevex.pernodricard.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {

	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Stores the listener instead of calling super, because AdapterView rejects item-click
	 * listeners on a Spinner with an exception.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		// super applies the selection first, so getSelectedView and getSelectedItemId already
		// reflect the tapped position.
		super.onClick(arg0, which);
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, getSelectedView(), which, getSelectedItemId());
		}
	}

}
