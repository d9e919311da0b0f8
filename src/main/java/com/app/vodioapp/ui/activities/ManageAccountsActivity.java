/*
 * Screen listing the user's social accounts with a clickable footer row. If the layout cannot be
 * inflated, it logs the failure and finishes.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.ManageAccountAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class ManageAccountsActivity extends BaseActivity {
    private ManageAccountAdapter accountsAdapter;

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
        // A failure to inflate is logged and the activity finishes, returning before any view
        // lookup can fail on the missing layout.
        try {
            setContentView(R.layout.activity_manage_accounts);
        }
        catch (Throwable ex) {
            Logger.log("R.layout.activity_manage_accounts");
            Logger.logException(ex);
            finish();
            return;
        }
        TitleControl title = (TitleControl) findViewById(R.id.title);
        title.setTitle(getString(R.string.manage_social_accounts));
        ListView accountList = (ListView) findViewById(R.id.accounts_list);

        LayoutInflater inflater = getLayoutInflater();
        View footerView = inflater.inflate(R.layout.control_manage_accounts_footer, null);
        // The footer is added before setAdapter, which older ListView versions require, and clicks
        // on it go to an AddAccountClickListener built with this activity.
        accountList.addFooterView(footerView);
        footerView.setOnClickListener(new AddAccountClickListener(this));
        accountsAdapter = new ManageAccountAdapter(getBaseContext());
        accountList.setAdapter(accountsAdapter);
    }

    @Override
    protected void onDestroy() {
        // Asks the adapter to refresh its cells before the activity is torn down.
        accountsAdapter.refreshCells();
        super.onDestroy();
    }
}
