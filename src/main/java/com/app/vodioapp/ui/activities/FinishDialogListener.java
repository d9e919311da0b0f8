/*
 * Dialog button listener for AddChannelActivity. It tells the adapter its data changed, dismisses
 * the dialog and then finishes the activity, closing that screen.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private AddChannelActivity activity;

    FinishDialogListener(AddChannelActivity addChannelActivity) {
        this.activity = addChannelActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.adapter.notifyDataSetChanged();
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
