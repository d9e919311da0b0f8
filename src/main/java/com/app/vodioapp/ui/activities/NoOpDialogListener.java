/*
 * Dialog button listener whose click does nothing and does not dismiss the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
