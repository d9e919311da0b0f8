/*
 * Handles the result of a password-reset request for VodioProfileForgotPasswordActivity. Both
 * outcomes hide the loading bar, show a popup for 2500 ms and call onClose to re-enable touches.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.android_news.R;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.popups.NotificationPopup;

final class ForgotPasswordCallback implements ResultListener {
    final VodioProfileForgotPasswordActivity activity;
    private View rootView;

    ForgotPasswordCallback(VodioProfileForgotPasswordActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;
    }

    @Override
    public final void onSuccess(Object o) {
        VodioProfileForgotPasswordActivity.hideLoadingBar(activity);
        NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
        // The entered email is formatted into the message string, so the popup names the address
        // that was typed.
        popup.setMessage(String.format(activity.getString(R.string.profile_email_was_sent), activity.emailEdit.getText().toString()));
        popup.setDuration(2500);
        popup.show(rootView.getRootView());
        Handler handler = new Handler();
        activity.onClose();
        // Finishes the activity after 2500 ms, which matches the popup's duration.
        handler.postDelayed(new ForgotPasswordFinishRunnable(this), 2500);
    }

    @Override
    public final void onFailure(Throwable e) {
        VodioProfileForgotPasswordActivity.hideLoadingBar(activity);
        NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
        // The exception's own message is shown, and unlike the success path, the activity stays
        // open.
        popup.setMessage(e.getMessage());
        popup.setDuration(2500);
        popup.show(rootView.getRootView());
        activity.onClose();
    }
}
