/*
 * Result listener that re-binds a manage-account cell to its current account after a successful
 * operation. A failure leaves the cell as it was.
 */
package com.app.vodioapp.ui.controls;

import com.app.common.ResultListener;

final class AccountCellRefreshCallback implements ResultListener {
	private ManageAccountCellView cellView;
	
	AccountCellRefreshCallback(ManageAccountCellView cellView) {
		this.cellView = cellView;
	}
	
	@Override
	public final void onSuccess(Object result) {
		this.cellView.bindAccount(this.cellView.account);
	}

	@Override
	public final void onFailure(Throwable t) {
		
	}
}
