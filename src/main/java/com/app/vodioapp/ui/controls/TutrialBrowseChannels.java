/*
 * Layout that, once inflated, gives its two caption text views the bundled droid_sans font at a
 * fixed 20dip size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;

public class TutrialBrowseChannels extends RelativeLayout {

    public TutrialBrowseChannels(Context context) {
        super(context);
    }

    public TutrialBrowseChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        
        // One Typeface from the asset is shared by both captions.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView titleView  = (TextView) findViewById(R.id.tutrial_browse_channels_browse_channels_text);
        // Setting the size in code replaces whatever size the layout file gives, with dip units
        // scaled by screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(tf);
        
        titleView  = (TextView) findViewById(R.id.tutrial_browse_channels_browse_videos_text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTypeface(tf);
    }
}
