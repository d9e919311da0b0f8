/*
 * Starts the feedback screen when its options row is tapped, using the context of the
 * OptionsAdapter that built this listener, and calls MainActivity.pauseActiveListener before the
 * new screen starts.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Opens the feedback screen from the options menu.
 */
final class HelpAndFeedbackClickListener implements View.OnClickListener
{
    private OptionsAdapter adapter;

    HelpAndFeedbackClickListener(OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent(adapter.context, FeedbackActivity.class);
        // NEW_TASK lets startActivity work even if the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
