/*
 * Handles the user session result on the splash screen. When the session carries preferences, it
 * keeps the session in a static holder and opens topic selection with a fade. Otherwise it asks
 * the settings to load items, which report to the callback given at construction. Failures go to
 * the activity's communication error display.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.android_news.R;
import com.app.channel.UserSession;
import com.app.common.ResultListener;

final class SplashCallback implements ResultListener {

	private SplashActivity activity;
    private ResultListener callback;
    private SplashActivity activity1;

    SplashCallback(SplashActivity activity, ResultListener callback, SplashActivity activity1) {
        this.activity = activity;
        this.callback = callback;
        this.activity1 = activity1;
    }

	@Override
	public final void onSuccess(Object result) {
        // if we have preferences we go to the select topics screen
        UserSession topics = (UserSession) result;
        // The result is cast without a check and must not be null, because getPreferences is
        // called on it.
        if (topics.getPreferences() != null) {
            //set the temporary value
            SplashActivity.topicsHolder = topics;
            // Started from the base context, which is not an activity, so NEW_TASK is required;
            // the fade is set right after the start.
            Intent intent = new Intent(activity.getBaseContext(), SelectTopicsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getBaseContext().startActivity(intent);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } else {
            activity.settings.loadItems(callback);
        }
    }

    //if there was an error we handle it

    @Override
    public final void onFailure(Throwable error) {
        activity.showCommunicationError(error);
    }
}
