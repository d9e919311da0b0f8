/*
 * A LinearLayout whose inflated child text view gets a 20 dip text size and a font loaded from the
 * app assets once inflation finishes.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class TutrialVideoRotate extends LinearLayout {

    public TutrialVideoRotate(Context _context) {
        super(_context);
    }

    public TutrialVideoRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        // The Typeface is built from the asset file on every inflation, and the text view must be
        // in the inflated layout for the calls below to succeed.
        Typeface newFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        TextView title = (TextView) findViewById(R.id.tutrial_video_rotate_text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title.setTypeface(newFont);


    }

}
