/*
 * Opens the app's store page from the feedback thank-you screen. It pauses MainActivity's active
 * listener, fills appirator_market_url with the package name, starts a VIEW intent in a new task
 * and finishes the host activity.
 */
package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.android_news.R;

final class RateAppClickListener implements View.OnClickListener {
    private FeedbackThankyouActivity feedbackActivity;
    private Activity hostActivity;

    RateAppClickListener(FeedbackThankyouActivity feedbackThankyouActivity, Activity activity) {
        this.feedbackActivity = feedbackThankyouActivity;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any exception, such as no app able to open the URL, is swallowed, so the host activity
        // stays open.
        try {
            MainActivity.pauseActiveListener();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(this.feedbackActivity.getString(R.string.appirator_market_url), new Object[]{this.feedbackActivity.getPackageName()})));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.feedbackActivity.startActivity(intent);
            this.hostActivity.finish();
        } catch (Exception e) {
        }
    }
}
