/*
 * Shows a titled list of contact entries from ContactUsAdapter. It inflates its own layout and, if
 * that fails, logs the error and finishes before any view lookup.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.ContactUsAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class ContactUsActivity extends BaseActivity {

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
        try {
            // Any failure while inflating ends the activity immediately, so the findViewById calls
            // below never run against a missing layout.
            setContentView(R.layout.activity_contact_us);
        } catch (Throwable t) {
            Logger.logError("R.layout.activity_contact_us");
            Logger.logError(t);
            finish();
            return;
        }

        TitleControl title = (TitleControl) this.findViewById(R.id.title);
        title.setTitle(this.getString(R.string.contact_us));

        ListView contactsList = (ListView) this.findViewById(R.id.contact_us_list);
        // The adapter supplies the rows and is built with the base context rather than the
        // activity.
        ContactUsAdapter adapter = new ContactUsAdapter(this.getBaseContext());
        contactsList.setAdapter(adapter);
    }

}
