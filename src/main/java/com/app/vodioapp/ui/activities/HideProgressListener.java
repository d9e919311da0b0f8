/*
 * Finishes fading out the progress bar. When the fade ends it removes the bar from layout, keeps
 * the grid invisible and posts a ShowGridRunnable that reveals the grid 100 ms later. That
 * runnable reads the activity field.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class HideProgressListener implements Animation.AnimationListener {

    final MessagesActivity activity;
    private       View            view;

    HideProgressListener(MessagesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new ShowGridRunnable(this), 100);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
