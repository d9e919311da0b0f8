/*
 * Sign-in result listener. On success it hides the loading bar, resets the account state and the
 * stored app config, and restarts from the splash screen in a cleared task. On failure it shows
 * the error message in a popup and clears the password field.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.common.ResultListener;
import com.app.vodioapp.ui.popups.NotificationPopup;

final class SigninCallback implements ResultListener {
    private VodioProfileSigninActivity signinActivity;
	private VodioProfileSigninActivity activity;

	SigninCallback(VodioProfileSigninActivity activity, VodioProfileSigninActivity signinActivity) {
		this.signinActivity = activity;
		this.activity = signinActivity;
	}

	@Override
    public final void onSuccess(Object result) {
        VodioProfileSigninActivity.hideLoadingBar(signinActivity);

		// reset state and restart app
        MainActivity.resetAccountState();

        // Done before the intent is started, so the restarted splash screen finds the config
        // already cleared.
        SplashActivity.clearAppConfig();

		Intent intent = new Intent(activity.getBaseContext(), SplashActivity.class);
		// NEW_TASK is needed for a start from the base context; CLEAR_TOP removes activities above
		// an existing splash instance, and finish closes this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		signinActivity.startActivity(intent);
        signinActivity.finish();
	}

    //this error callback tells the user that he didn't sign in successfully
			
	@Override
    public final void onFailure(Throwable error) {
        VodioProfileSigninActivity.hideLoadingBar(signinActivity);

        NotificationPopup popup = new NotificationPopup(signinActivity.getBaseContext());
        // getMessage may be null for an exception created without a message.
        popup.setMessage(error.getMessage());
        popup.setDuration(2500);
        popup.show(signinActivity.usernameEdit.getRootView());

        //reset password field 
        signinActivity.resetPasswordField();
    }
}
