/*
 * Shows the view with a 300 ms fade from transparent to opaque. It then hides the activity's
 * header when the button container's bottom edge exceeds the view's height, for example a bottom
 * of 900 against a height of 800. If either field is null, the header is left alone.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class FadeInRunnable implements Runnable {

    private View view;
    private SelectTopicsActivity activity;

    FadeInRunnable(SelectTopicsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);

        if (activity.buttonContainer != null && activity.header != null) {
            if (activity.buttonContainer.getBottom() > view.getHeight()) {
                activity.header.setVisibility(View.GONE);
            }
        }
    }
}
