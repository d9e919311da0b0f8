// Stand-in for the Google+ +1 button of Google Play services: a plain "+1" label in a solid colour.
// Play services are missing here, so the button holds its URL but never signs anyone in to +1 it.
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public final class PlusOneButton extends TextView {

    private String url;
    private int activityRequestCode;

    public PlusOneButton(Context context) {
        this(context, null);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFDD4B39);
        setGravity(Gravity.CENTER);
        setPadding(24, 8, 24, 8);
    }

    public void initialize(String url, int activityRequestCode) {
        this.url = url;
        this.activityRequestCode = activityRequestCode;
    }
}
