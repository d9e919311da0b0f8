package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts a sign-in attempt, then dismisses the dialog.
 */
final class SignoutDialogListener implements android.content.DialogInterface.OnClickListener{

	private VodioProfileSigninActivity activity;

	SignoutDialogListener(VodioProfileSigninActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//when dialog button clicked, attempt to sign the user in
		activity.attemptSignIn();
		dialog.dismiss();
	}
}
