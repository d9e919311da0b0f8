/*
 * When its animation ends, sets the view to GONE and posts an EmptyRunnable 100 ms later on a
 * Handler bound to the calling thread's looper. Start and repeat events are ignored.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class HideViewAfterDelayListener implements Animation.AnimationListener {
    private View view;

    HideViewAfterDelayListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        (new Handler()).postDelayed(new EmptyRunnable(), 100);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
