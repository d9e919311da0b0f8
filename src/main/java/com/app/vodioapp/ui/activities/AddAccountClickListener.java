package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Footer of the accounts list: opens the add-channel screen on the bundle of the user's social
 * feeds, whose cells connect further accounts.
 */
final class AddAccountClickListener implements View.OnClickListener {
    private ManageAccountsActivity activity;

    AddAccountClickListener(ManageAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent(activity.getBaseContext(), AddChannelActivity.class);
        intent.putExtra("bundle", MainActivity.getCurrentAccount().getType().getKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
