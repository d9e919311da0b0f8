/*
 * Shows notification preferences. After inflating its layout it sets the title and binds a
 * NotificationPreferencesAdapter, built on the base context, to the list view.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.vodioapp.ui.adapters.NotificationPreferencesAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class NotificationsConfigActivity extends BaseActivity {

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

        // If inflation fails, the error is logged and the activity finishes. The early return
        // keeps the title and list lookups below from running on views that were never created.
        try {
            setContentView(com.app.android_news.R.layout.activity_notifications);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_notifications");
            Logger.log(ex);
            finish();
            return;
        }

        TitleControl titleControl = (TitleControl) findViewById(com.app.android_news.R.id.title);
        titleControl.setTitle(getString(com.app.android_news.R.string.notifications));

        NotificationPreferencesAdapter adapter = new NotificationPreferencesAdapter(getBaseContext());
        ListView prefList = (ListView) findViewById(com.app.android_news.R.id.notification_config_list);
        prefList.setAdapter(adapter);
    }
}
