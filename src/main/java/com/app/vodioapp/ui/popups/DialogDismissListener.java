/*
 * On dismissal, asks MainActivity to resume its active listener; VideoActivityManager attaches it
 * to the share dialog.
 */
package com.app.vodioapp.ui.popups;

import android.content.DialogInterface;

import com.app.vodioapp.ui.activities.MainActivity;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		MainActivity.resumeActiveListener();
	}
}
