/*
 * A LinearLayout that, once inflated, fills its welcome text view from a string resource and gives
 * it a 20 dip size and a font loaded from the app assets.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class TutrialWelcome extends LinearLayout {

    public TutrialWelcome(Context _context) {
        super(_context);
    }

    public TutrialWelcome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        Typeface newFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        TextView title = (TextView) findViewById(R.id.tutrial_welcome_text);
        // The text comes from resources here, so any text set in the layout XML is replaced.
        title.setText(getContext().getString(R.string.tutorial_welcome_text));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title.setTypeface(newFont);


    }

}
