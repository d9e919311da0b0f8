/*
 * Shows the preferences screen. After inflating its layout it sets the title and backs the
 * preferences list with a PreferencesAdapter on the base context.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.PreferencesAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class PreferencesActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return -1;
    }

    @Override
    protected final int getRequestCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The catch covers any Throwable from inflation. Returning right after finish stops
        // onCreate from touching views that do not exist.
        try {
            setContentView(R.layout.activity_preferences);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_preferences");
            Logger.log(ex);
            finish();
            return;
        }

        TitleControl titleControl = (TitleControl) findViewById(R.id.title);
        titleControl.setTitle(getString(R.string.preferences));

        PreferencesAdapter adapter = new PreferencesAdapter(getBaseContext());
        ListView prefList = (ListView) findViewById(R.id.preferences_list);
        prefList.setAdapter(adapter);
    }
}
