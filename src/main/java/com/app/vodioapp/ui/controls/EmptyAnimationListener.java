package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

/**
 * {@link Animation.AnimationListener} that does nothing.
 */
final class EmptyAnimationListener implements Animation.AnimationListener {
    /**
     * Used to replace a listener with one that ignores all animation events.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Do nothing here . . .
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing here . . .
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Do nothing here . . .
    }
}
