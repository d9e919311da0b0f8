/*
 * Reports the outcome of a registration request from VodioProfileActivity. Each path hides the
 * loading bar, shows a fixed message in a 2500 ms popup and finishes the activity 2500 ms later.
 * So the screen closes whether registration succeeded or failed.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.android_news.R;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.popups.NotificationPopup;

final class ProfileRegistrationCallback implements ResultListener
{
    final VodioProfileActivity activity;
    private View rootView;

    ProfileRegistrationCallback(VodioProfileActivity activity, View view)
    {
        this.activity = activity;
        this.rootView = view;
    }

    @Override
    public final void onSuccess(Object o)
    {
        VodioProfileActivity.hideLoadingBar(activity);
        NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
        popup.setMessage(activity.getString(R.string.profile_thank_for_registering));
        // This 2500 ms duration equals the delay posted below before the activity finishes.
        popup.setDuration(2500);
        popup.show(rootView.getRootView());
        (new Handler()).postDelayed(new ProfileFinishRunnable(this), 2500);
    }

    @Override
    public final void onFailure(Throwable e)
    {
        VodioProfileActivity.hideLoadingBar(activity);
        NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
        // A fixed string is shown here, and the Throwable's message is not used.
        popup.setMessage(activity.getString(R.string.profile_registration_failed));
        popup.setDuration(2500);
        popup.show(rootView.getRootView());
        (new Handler()).postDelayed(new ProfileFailFinishRunnable(this), 2500);
    }
}
