/*
 * Dialog listener that only dismisses the dialog; it is the OK button of the connect-to-Facebook
 * alert.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class DismissFacebookDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
