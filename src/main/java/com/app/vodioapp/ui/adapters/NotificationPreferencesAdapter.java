/*
 * Builds a two-row list of notification toggles, editorial at position 0 and personal at position
 * 1. Each row is freshly inflated with a label and a checkbox showing one option from the
 * account's UserSettings. The constructor loads those settings once into the preferences field,
 * and the checked listeners write each toggle back into that same object.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.AccountService;
import com.app.channel.UserConfigurationOption;
import com.app.channel.AccountManager;
import com.app.channel.UserSettings;

/**
 * Used for toggling Editorial Notifications and Personal notifications.
 *
 */
public final class NotificationPreferencesAdapter extends BaseAdapter
{
	// Global Context
	private Context context;
    /**
     * Filled once by the constructor and shared with both checked listeners, which write toggles
     * straight into this object.
     */
    UserSettings preferences = null;
    
	/**
	 * constructor
	 * @param context the context to create views in
	 */
	public NotificationPreferencesAdapter(Context context)
	{
		this.context = context;
        
        // The singleton session is tried first; when it is null, a session is obtained from the
        // context.
        AccountService session = AccountManager.getInstance();

        if (session == null)
        {
            session = AccountManager.getSession(context);
        }
        
        // getView dereferences preferences, so it must be set here before any row is built.
        preferences = session.getStatus();
    }

	/**
	 * Number of preference entries.
	 */
	public final int getCount()
	{
		// editorial
		// personal
		return 2;
	}

	/**
	 * @return always 0, items are not exposed
	 */
	public final Object getItem(int position)
	{
		return 0;
	}

	/**
	 * @return the position as the item Id
	 */
	public final long getItemId(int position)
	{
		return position;
	}
    
    
	public final View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = null;
        
        // convertView is ignored and a new row is inflated on every call, so no earlier listener
        // is carried over to a reused checkbox.
        view = inflater.inflate(R.layout.control_preference,null);
        
        TextView preferenceText = (TextView)view.findViewById(R.id.preference_textview);
        CheckBox preferenceCheckBox = (CheckBox)view.findViewById(R.id.preference_checkbox);
        
        switch(position)
        {
        	case 0:
        		preferenceText.setText(this.context.getString(R.string.preferences_editorial_notifications));
                // The checkbox is set before its listener is attached at the end of this case, so
                // setting the initial state does not write an option back.
                if(preferences.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS))
                	preferenceCheckBox.setChecked(true);
                else
                	preferenceCheckBox.setChecked(false);
        		preferenceCheckBox.setOnCheckedChangeListener(new EditorialCheckedListener(this));
        		break;
        	case 1:
        		preferenceText.setText(this.context.getString(R.string.preferences_personal_notifications));
        		if(preferences.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS))
                	preferenceCheckBox.setChecked(true);
                else
                	preferenceCheckBox.setChecked(false);
        		preferenceCheckBox.setOnCheckedChangeListener(new PersonalCheckedListener(this));
        		break;
        }
        
		return view;
	}
    
}
