/*
 * Handles the "no" button of the clear confirmation by only dismissing the dialog, which leaves
 * the messages untouched.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class KeepMessagesListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
