/*
 * Shows the quick channel navigation with the given channel highlighted, then slides the target
 * view up by the navigation scroll view's height while fading it out over 200 ms. When the fade
 * ends, HideAnimationListener makes the activity's quick navigation button invisible.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;

final class ChannelNavHideTask implements Runnable {
    private ChannelsQuickNavigationView navigationView;
    private ChannelController channel;
    /**
     * Package-visible so that HideAnimationListener can reach the activity's quickNavButton
     * through this task.
     */
    final MainActivity activity;
    private View targetView;

    ChannelNavHideTask(MainActivity activity, ChannelsQuickNavigationView navigationView, ChannelController channel, View targetView) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.channel = channel;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        navigationView.highlightChannel(channel);
        navigationView.show();
        AnimationSet s = new AnimationSet(false);
        // Moves the view only vertically, from its own position to the negative scroll view
        // height, so it slides upward.
        TranslateAnimation trAnim = new TranslateAnimation(0, 0, 0, -navigationView.getScrollViewHeight());
        trAnim.setDuration(200);
        s.addAnimation(trAnim);

        AlphaAnimation disappear = new AlphaAnimation(1.0f, 0.0f);
        disappear.setDuration(200);
        s.addAnimation(disappear);

        // The listener sits only on the fade, but both parts last 200 ms, so it fires as the whole
        // set ends.
        disappear.setAnimationListener(new HideAnimationListener(this));

        this.targetView.startAnimation(s);
    }
}
