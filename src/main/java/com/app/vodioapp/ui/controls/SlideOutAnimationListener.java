package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animation listener that moves the container back from the given x offset once the first animation ends.
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {
    private VideoPlayerContainer container;
    private int startX;
    private int duration;

    /**
     * Instantiate the new animation listener.
     * @param host Container to be animated.
     * @param x Initial x offset.
     */
    SlideOutAnimationListener(VideoPlayerContainer host, int x) {
        container = host;
        startX = x;
        duration = 300;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Slides back from startX to 0 after the first animation ends.
        TranslateAnimation ta = new TranslateAnimation(this.startX, 0f, 0f, 0f);
        // The return takes half the duration, 300 / 2 = 150 ms.
        ta.setDuration(this.duration / 2);
        container.startAnimation(ta);
        ta.setAnimationListener(new EmptyAnimationListener());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Nothing to do here...
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Nothing to do here . . .
    }
}
