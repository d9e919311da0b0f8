/*
 * Last step of the splash screen: it opens the main screen only when an app config has been
 * loaded, then finishes the splash activity with a fade.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.android_news.R;

final class SplashFinishRunnable implements Runnable {

    final private SplashActivity activity;

    SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return; // left already: a fresh config and the restored purchases both lead here
        }
        if (SplashActivity.appConfig != null) {
            Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
            // NEW_TASK is required because the start comes from the base context, not from the
            // activity itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getBaseContext().startActivity(intent);
        }
        activity.finish();
        // Called after finish, so the fade applies to the splash screen's exit.
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
