/*
 * Dialog button handler that dismisses its dialog whichever button was pressed.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
