/*
 * Animation listener that sets the given view to GONE when the animation ends.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class HideLoadingBarListener implements Animation.AnimationListener {
    private View view;

    HideLoadingBarListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's Looper; the posted EmptyRunnable3 does
        // nothing when it runs 100 ms later.
        new Handler().postDelayed(new EmptyRunnable3(), 100);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
