package com.app.vodioapp.ui.adapters;

import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Forgets which tutorials were shown, so each one shows again; the main screen closes its drawer
 * and starts the first one.
 */
final class ShowTutorialsClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        MainActivity.getTutorialState().clearAll();
    }
}
