package com.app.vodioapp.ui.adapters;

import com.app.vodioapp.ui.listeners.ActivityState;
import com.app.vodioapp.ui.listeners.ActivityStateListener;

/**
 * Refreshes the profile row each time the screen holding the options becomes active again, since
 * the user may have signed in or out meanwhile.
 */
final class ProfileHeaderObserver implements ActivityStateListener
{
    private OptionsAdapter adapter;

    ProfileHeaderObserver(OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onStateChanged(ActivityState state)
    {
        if (state == ActivityState.ACTIVITY_STATE_ACTIVE && adapter.profileHeader != null)
        {
            adapter.profileHeader.updateProfile();
        }
    }
}
