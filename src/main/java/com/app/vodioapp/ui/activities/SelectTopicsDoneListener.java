/*
 * Closes the topic selection screen with its animation when the attached view is clicked.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

final class SelectTopicsDoneListener implements View.OnClickListener {
    private SelectTopicsActivity activity;

    SelectTopicsDoneListener(SelectTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeWithAnimation();
    }
}
