/*
 * Layout that, after inflation, restyles its one caption text view with the droid_sans font loaded
 * from assets and a fixed 20dip size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class TutrialCustomizeChannels extends RelativeLayout {

    public TutrialCustomizeChannels(Context context) {
        super(context);
    }

    public TutrialCustomizeChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView titleView = (TextView) findViewById(R.id.tutrial_customize_channels_text);
        // The size set here in code replaces any text size given in the layout XML, so change it
        // here to resize the caption.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(tf);
    }
}
