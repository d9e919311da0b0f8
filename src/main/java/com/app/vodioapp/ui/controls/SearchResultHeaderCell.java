/*
 * Text view for a search result header that switches to the droid_sans font bundled in assets once
 * it is inflated.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SearchResultHeaderCell extends TextView {

	public SearchResultHeaderCell(Context context) {
		super(context);
	}

	public SearchResultHeaderCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SearchResultHeaderCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * A new Typeface is loaded from the asset file for each inflated cell.
	 */
	@Override
	protected void onFinishInflate() {

		// this function is called after constructor, and roughly after inflate call

		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		setTypeface(tf);

	}
}
