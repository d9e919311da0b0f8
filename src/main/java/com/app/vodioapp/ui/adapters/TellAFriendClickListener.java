/*
 * Builds a plain-text share whose subject is the app name and whose text is the store link for
 * this package, then shows the system chooser from the row's own context, after calling
 * MainActivity.pauseActiveListener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Offers the app's store link to any app that handles plain-text ACTION_SEND.
 */
final class TellAFriendClickListener implements View.OnClickListener
{
    private OptionsAdapter adapter;
    // the option row this listener belongs to
    private View view;

    TellAFriendClickListener(OptionsAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    public final void onClick(View v)
    {
        MainActivity.pauseActiveListener();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, adapter.context.getString(R.string.app_name));
        // The string resource is a format pattern; String.format fills it with getPackageName, so
        // the link names whatever package is installed.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(adapter.context.getString(R.string.appirator_market_url), adapter.context.getPackageName()));
        Intent chooser = Intent.createChooser(sendIntent, adapter.context.getString(R.string.options_tell_a_friend));
        // The flag goes on the chooser because that is the intent actually started.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the row view's context, not from the adapter's.
        view.getContext().startActivity(chooser);
    }
}
