/*
 * Dialog button listener that just dismisses its dialog, whichever button index is passed.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class ChannelLoadCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
