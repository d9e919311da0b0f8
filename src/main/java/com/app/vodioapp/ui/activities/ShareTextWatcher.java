/*
 * Text watcher on the share status field that calls the activity's updateCounter on every text
 * change; the before and after hooks do nothing.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {

    private ShareVideoActivity activity;

    ShareTextWatcher(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {}

    /**
     * Also fires for text set by code, so the counter follows every change to the field.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        //fired when text in edittext for status is changed
        //update the character counter
        activity.updateCounter();
    }
}
