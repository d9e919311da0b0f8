/*
 * Completion handler for the relogin started by DisconnectAccountListener. Success and failure
 * both re-bind the cell to its account, so the cell always reflects whatever state results.
 */
package com.app.vodioapp.ui.controls;

import com.app.common.ResultListener;

final class DisconnectAccountCallback implements ResultListener {
	private DisconnectAccountListener listener = null;
	
	DisconnectAccountCallback(DisconnectAccountListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onSuccess(Object result) {
		this.listener.cellView.bindAccount(this.listener.cellView.account);
	}

	@Override
	public final void onFailure(Throwable t) {
		this.listener.cellView.bindAccount(this.listener.cellView.account);
	}
	
}
