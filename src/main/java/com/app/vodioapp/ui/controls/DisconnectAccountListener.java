/*
 * Dialog button handler that starts a relogin for the cell's account type through MainActivity's
 * active listener, which must be an Activity or the cast throws. It then dismisses the dialog
 * without waiting, and DisconnectAccountCallback refreshes the cell once the task reports back.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.common.CancellableTask;
import com.app.vodioapp.ui.activities.MainActivity;

final class DisconnectAccountListener implements DialogInterface.OnClickListener {
	final ManageAccountCellView cellView;
	
	DisconnectAccountListener(ManageAccountCellView cellView) {
		this.cellView = cellView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// relogin the account, then refresh the cell
		CancellableTask.relogin(
				(Activity) MainActivity.getActiveListener(),
				this.cellView.account.getAccountType(), new DisconnectAccountCallback(this));
		dialog.dismiss();
	}
}
