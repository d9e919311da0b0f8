/*
 * Dialog click listener that only dismisses the dialog it was clicked in, regardless of the
 * button.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class DismissSigninDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
