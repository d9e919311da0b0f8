/*
 * Layout that holds a title text view in the droid_sans font; it caches the view after inflation
 * so setTitle can change the text.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class TitleControl extends RelativeLayout {

	public TitleControl(Context context) {
		super(context);
	}

	public TitleControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TitleControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    
	    // Failures finding the view or loading the font are ignored so inflation still succeeds.
	    try {
    		this.titleView = (TextView) findViewById(R.id.title_textview);
    
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
            this.titleView.setTypeface(tf);
	    }
	    catch (Exception e) {
	    }
	}
	
	private TextView titleView = null;
	
	/**
	 * Relies on titleView found in onFinishInflate, so call it only after inflation.
	 */
	public final void setTitle(String title) {
	    this.titleView.setText(title);
	}

}
