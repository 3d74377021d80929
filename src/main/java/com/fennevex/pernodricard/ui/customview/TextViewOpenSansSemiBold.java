/*
 * A TextView that applies OpenSans-Semibold.ttf from the app's assets in every constructor, so
 * views built in code, from XML, or with a style all get it. Each instance loads the typeface from
 * assets again.
 */
package com.fennevex.pernodricard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOpenSansSemiBold extends TextView {

	public TextViewOpenSansSemiBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
	}
	
	public TextViewOpenSansSemiBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
	}

	public TextViewOpenSansSemiBold(Context context) {
		super(context);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
	}

}
