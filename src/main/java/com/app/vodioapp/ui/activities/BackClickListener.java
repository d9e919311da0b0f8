/*
 * Click listener that forwards every click to the held activity's onBackPressed, so the button
 * acts like the system Back key.
 */
package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
