/*
 * Saves a checkbox's new state as the editorial notifications option in the adapter's shared
 * UserSettings, so each toggle updates the object the rows read.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.channel.UserConfigurationOption;

final class EditorialCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private NotificationPreferencesAdapter adapter;
    
    // class constructor
    EditorialCheckedListener(NotificationPreferencesAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The adapter's preferences field is read on every toggle, not captured when the listener
        // is built.
        adapter.preferences.setOption(UserConfigurationOption.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS, isChecked);
    }
    
}
