/*
 * A Button whose three constructors each load ProximaNova-Semibold.otf from the app's assets. The
 * font is therefore set whether the view is built in code, inflated from XML, or inflated with a
 * default style.
 */
package com.fennevex.pernodricard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SoloButton extends Button {

	public SoloButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf"));
	}

	public SoloButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf"));
	}
	public SoloButton(Context context){
		super(context);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "ProximaNova-Semibold.otf"));
		
	}

}
