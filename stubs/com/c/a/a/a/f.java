// Stand-in for a pull-to-refresh library's header (obfuscated name com.c.a.a.a.f): a line telling
// the user what a pull does now, and the time of the last update.
package com.c.a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.a.p;

public class f extends LinearLayout {

    private final TextView stateText;
    private final TextView lastUpdatedText;

    public f(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        addView(stateText);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setTextColor(Color.LTGRAY);
        lastUpdatedText.setVisibility(View.GONE);
        addView(lastUpdatedText);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    public void setTextTypeface(Typeface typeface) {
        stateText.setTypeface(typeface);
        lastUpdatedText.setTypeface(typeface);
    }

    /** Tells what letting go does in the given state. */
    public void a(p state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                stateText.setText("Release to refresh");
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                stateText.setText("Refreshing...");
                break;
            default:
                stateText.setText("Pull to refresh");
                break;
        }
    }
}
