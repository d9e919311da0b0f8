/*
 * Keeps the search field's button in step with its text: an empty field shows the search icon, and
 * any text shows the cancel icon. Only afterTextChanged does any work, and it reads the field
 * through the activity instead of the Editable.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.android_news.R;

final class SearchTextWatcher implements TextWatcher {

    private SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (activity.searchEdit.getText().length() == 0) {
            activity.clearButton.setBackgroundResource(R.drawable.search_icons_search);
        } else {
            activity.clearButton.setBackgroundResource(R.drawable.search_icons_cancel);
        }
    }
}
