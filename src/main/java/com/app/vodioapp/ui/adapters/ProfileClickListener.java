/*
 * Picks the profile screen on each tap from the current sign-in state and starts it from the
 * adapter's context, after calling MainActivity.pauseActiveListener.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VodioProfileActivity;
import com.app.vodioapp.ui.activities.VodioProfileSignoutActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * Opens the profile screen of a signed-in user, or the sign-up screen when nobody is signed in.
 */
final class ProfileClickListener implements View.OnClickListener
{
    private OptionsAdapter adapter;

    ProfileClickListener(OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        MainActivity.pauseActiveListener();
        // The check runs at click time, so signing in or out between taps changes the target:
        // signed in opens VodioProfileSignoutActivity, otherwise VodioProfileActivity.
        Intent intent = new Intent(adapter.context, ProfileHeader.isLoggedIn() ? VodioProfileSignoutActivity.class
                                                                                : VodioProfileActivity.class);
        // NEW_TASK lets startActivity work even if the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
