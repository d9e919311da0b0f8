/*
 * Listens for editor actions on the search field and shows the search results fragment only for
 * the keyboard's search action.
 */
package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchSubmitListener implements TextView.OnEditorActionListener {
    private SearchActivity activity;

    SearchSubmitListener(SearchActivity SearchActivity) {
        this.activity = SearchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the search action as handled; other actions return false and keep
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            activity.showResultsFragment();
            return true;
        }
        return false;
    }
}
