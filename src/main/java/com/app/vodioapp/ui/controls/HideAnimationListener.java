/*
 * Animation listener for hiding a view: when the animation starts it tells the quick navigation
 * view's listener onClear, if one is set, and when it ends it makes the animated view invisible.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    private ChannelsQuickNavigationView navigationView;
    private View view;

    HideAnimationListener(ChannelsQuickNavigationView navigationView, View view) {
        this.navigationView = navigationView;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (this.navigationView.listener != null)
            this.navigationView.listener.onClear();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space.
        this.view.setVisibility(View.INVISIBLE);
    }
}
