/*
 * Drives a search screen that swaps two fragments in one container. A suggestion fragment is shown
 * on first launch, and a results fragment is shown by showResultsFragment, including when text
 * arrives through onTextChanged. Both fragments are created lazily and reused. Each swap removes
 * one and adds the other in a single transaction. Back from results returns to suggestions and
 * empties the field; otherwise Back leaves the screen.
 */
package com.app.vodioapp.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.TextListener;
import com.app.vodioapp.ui.search.SearchFragment;
import com.app.vodioapp.ui.search.SearchSuggestionFragment;
import com.logging.core.Logger;

public class SearchActivity extends BaseActivity implements TextListener {

    private SearchFragment           resultsFragment;
    private SearchSuggestionFragment historyFragment;

    @Override
    protected final int getLayoutId() {
        return R.id.add_channel_parent_view;
    }

    /**
     * These are package-visible so SearchTextWatcher and the other listener classes can reach
     * them. They are assigned in onCreate after the layout is set.
     */
    EditText searchEdit;
    Button   clearButton;

    /**
     * Receives text as the TextListener given to the suggestion fragment. It fills the field,
     * moves the cursor to the end and runs the search.
     */
    @Override
    public final void onTextChanged(String text) {
        searchEdit.setText(text);
        searchEdit.setSelection(text.length(), text.length());
        showResultsFragment();
    }

    @Override
    protected final int getRequestCode() {
        return 111;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_search);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_search");
            Logger.log(ex);
            finish();
            return;
        }

        // On recreation the fragment manager restores the fragment already in the container, so
        // adding history again would stack a second copy.
        if (savedInstanceState == null) {
            showHistoryFragment();
        }

        searchEdit = (EditText) findViewById(R.id.search_edittext);

        Typeface typeFace = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
        searchEdit.setTypeface(typeFace);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new SearchSubmitListener(this));

        clearButton = (Button) findViewById(R.id.search_clear_button);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    /**
     * Does nothing without a container or when history is already added. Otherwise it removes the
     * results fragment, if added, and adds history in one commit.
     */
    private void showHistoryFragment() {
        if (findViewById(R.id.fragment_container) != null) {
            if (historyFragment == null) {
                historyFragment = new SearchSuggestionFragment(getBaseContext(), this);
            }

            if (!historyFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (resultsFragment != null && resultsFragment.isAdded()) {
                    transaction.remove(resultsFragment);
                }
                if (!historyFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, historyFragment);
                }
                transaction.commit();
            }
        }
    }

    /**
     * Hides the keyboard and puts the results fragment in the container if it is not there yet. It
     * then searches for the field's current text.
     */
    final void showResultsFragment() {
        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before showing results (a tapped suggestion leaves no view focused).
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (findViewById(R.id.fragment_container) != null) {
            if (resultsFragment == null) {
                resultsFragment = new SearchFragment(getBaseContext());
            }

            if (!resultsFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The history fragment is removed and the results added in one transaction. After
                // recreation the field is empty, and the fragment restored in the container goes.
                Fragment shown = historyFragment != null ? historyFragment
                        : getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (shown != null) {
                    transaction.remove(shown);
                }
                transaction.add(R.id.fragment_container, resultsFragment);
                transaction.commit();
            }
        }

        resultsFragment.search(searchEdit.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Back while results are shown returns to suggestions and empties the field, which also
        // switches the clear button back to the search icon through SearchTextWatcher. Otherwise
        // the default Back behaviour closes the screen.
        boolean fragmentResultsShown = resultsFragment != null && resultsFragment.isAdded();
        if (fragmentResultsShown) {
            showHistoryFragment();
            searchEdit.setText(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
