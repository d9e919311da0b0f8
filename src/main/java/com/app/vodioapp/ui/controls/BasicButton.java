/*
 * A Button that, once inflated from XML, switches to the droid_sans asset font at 14dip. Any
 * failure there is swallowed, and the button keeps its default font and size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class BasicButton extends Button {

	public BasicButton(Context context) {
		super(context);
	}
	
	public BasicButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasicButton(Context context, AttributeSet attrs, int params){
		super(context, attrs, params);
	}

	/**
	 * Runs only for buttons inflated from XML; buttons built in code keep the platform defaults.
	 */
	@Override
	protected void onFinishInflate() {
		try{
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
			setTypeface(tf);
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} catch (Throwable ex) {
			// font loading failures are ignored
		}
	}

}
