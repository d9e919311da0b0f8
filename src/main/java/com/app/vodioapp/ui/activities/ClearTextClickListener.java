/*
 * Clears the search activity's text field by setting its text to null when the attached view is
 * clicked.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    ClearTextClickListener(SearchActivity SearchActivity) {
        activity = SearchActivity;
    }

    private SearchActivity activity;

    @Override
    public final void onClick(View view) {

        activity.searchEdit.setText(null);

    }
}
