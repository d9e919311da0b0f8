/*
 * Completes sign-out once it succeeds: hides the loading panel, invalidates the messages, resets
 * account state and clears the splash config and cache. It then starts SplashActivity in a new
 * task and finishes the sign-out screen. Failure does nothing.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.common.ResultListener;

final class SignoutCallback implements ResultListener {
    private VodioProfileSignoutActivity activity;
    private VodioProfileSignoutActivity signoutActivity;

    /**
     * The first argument becomes signoutActivity, which does the UI work; the second supplies only
     * the base context for the intent.
     */
    SignoutCallback(VodioProfileSignoutActivity activity, VodioProfileSignoutActivity activity2) {
        this.signoutActivity = activity;
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.signoutActivity.hideLoadingPanel();
        MainActivity.getCurrentAccount().invalidateMessages();
        MainActivity.resetAccountState();
        SplashActivity.clearAppConfig();
        SplashActivity.clearCache();
        Intent intent = new Intent(this.activity.getBaseContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.signoutActivity.startActivity(intent);
        this.signoutActivity.finish();
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
