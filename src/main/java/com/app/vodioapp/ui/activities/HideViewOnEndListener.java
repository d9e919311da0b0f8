/*
 * Animation listener that hides its view with GONE at animation end, so it takes no layout space
 * afterwards; start and repeat do nothing.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnEndListener implements Animation.AnimationListener {
    private View view;

    HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
