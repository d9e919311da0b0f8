/*
 * Dialog button listener whose only action is dismissing the dialog, whichever button was clicked.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
