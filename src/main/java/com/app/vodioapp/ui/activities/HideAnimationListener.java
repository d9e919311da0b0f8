/*
 * Reaches the activity through the task's package-visible field; only the end of the animation has
 * an effect, while start and repeat are ignored.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when the hide animation ends and hides the quick navigation button.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private ChannelNavHideTask task;

    HideAnimationListener(ChannelNavHideTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the button but keeps its place in the layout.
        this.task.activity.quickNavButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
