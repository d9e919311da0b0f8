/*
 * Runs when the billing task succeeds: builds the purchase buttons, shows the container for the
 * current orientation, fades out the in-app progress bar and marks the panel ready. Failure is
 * ignored.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class BillingConnectedCallback implements ResultListener {
    private BillingServiceConnection connection;

    BillingConnectedCallback(BillingServiceConnection billingServiceConnection) {
        this.connection = billingServiceConnection;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.connection.activity.addButtonsToContainers();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, visibility 0 is VISIBLE and 8 is
        // GONE, so exactly one of the two containers is shown.
        if (this.connection.activity.getBaseContext().getResources().getConfiguration().orientation == 2) {
            this.connection.activity.landscapeContainer.setVisibility(0);
            this.connection.activity.portraitContainer.setVisibility(8);
        } else {
            this.connection.activity.landscapeContainer.setVisibility(8);
            this.connection.activity.portraitContainer.setVisibility(0);
        }
        View findViewById = this.connection.activity.findViewById(R.id.inapp_progress_bar);
        if (findViewById != null) {
            // Fades from opaque to transparent over 200 ms; FadeOutAnimationListener then sets the
            // bar GONE so it does not reappear when the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            findViewById.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new FadeOutAnimationListener(findViewById));
        }
        BillingActivity.markPanelReady(this.connection.activity);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
