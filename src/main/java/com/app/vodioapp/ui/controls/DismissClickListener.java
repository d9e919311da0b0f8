/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.app.vodioapp.ui.controls;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
