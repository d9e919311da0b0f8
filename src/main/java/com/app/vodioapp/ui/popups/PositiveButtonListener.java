/*
 * Forwards a positive-button click to the caller's DialogInterface listener, passing the builder's
 * dialog and which value 0; it does not dismiss the dialog.
 */
package com.app.vodioapp.ui.popups;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	private DialogInterface.OnClickListener listener;
	private AlertDialogBuilder builder;
	
	PositiveButtonListener(AlertDialogBuilder builder, DialogInterface.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View view) {
		 listener.onClick(builder.dialog, 0);
	}
}
