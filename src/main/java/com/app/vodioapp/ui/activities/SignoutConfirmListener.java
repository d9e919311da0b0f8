/*
 * Confirm button of the sign-out dialog: it calls the activity's signOut first and only then
 * dismisses the dialog, for any button index.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class SignoutConfirmListener implements android.content.DialogInterface.OnClickListener{

	private VodioProfileSignoutActivity activity;

	SignoutConfirmListener(VodioProfileSignoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.signOut();
		dialog.dismiss();
	}
}
