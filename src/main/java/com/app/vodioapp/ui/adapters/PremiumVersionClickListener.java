/*
 * Starts the billing screen when its options row is tapped, using the adapter's context, after
 * calling MainActivity.pauseActiveListener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.BillingActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Opens the premium screen from the options menu, marked as opened from the settings.
 */
final class PremiumVersionClickListener implements View.OnClickListener
{
    private OptionsAdapter adapter;

    PremiumVersionClickListener(OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent(adapter.context, BillingActivity.class);
        // The boolean extra set to true travels with the intent, so it has to be added before
        // startActivity.
        intent.putExtra("OPENED_FROM_SETTINGS", true);
        // NEW_TASK lets startActivity work even if the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
