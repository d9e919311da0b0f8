/*
 * Shows three fixed preference rows, each a label and a checkbox for one user configuration
 * option. The rows read their checked state from one settings object, taken from the account
 * service when the adapter is constructed. Toggles write back to that same object through a small
 * listener class for each row.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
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

public final class PreferencesAdapter extends BaseAdapter {

	/**
	 * Package-private so that the check listeners in this package can write to it.
	 */
	UserSettings settings = null;
	
	private Context context;

	public PreferencesAdapter(Context context) {
		this.context = context;
		// Uses the existing account service when there is one, and otherwise gets one from the
		// session for this context.
		AccountService acc = AccountManager.getInstance();
		if (acc == null) {
			acc = AccountManager.getSession(context);
		}
		settings = acc.getStatus();
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and the convert view is ignored, so each row gets a
		// fresh checkbox with no earlier listener attached.
		View view = LayoutInflater.from(context).inflate(
				R.layout.control_preference, null);
		TextView textView = (TextView) view
				.findViewById(R.id.preference_textview);
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.preference_checkbox);
		// The font is loaded from the assets again on every call.
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/droid_sans.ttf"));
		switch (position) {
		case 0:
			textView.setText(context.getString(R.string.preferences_continuouse));
			
			if(settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_CONTINUOUSE))
			{
				checkBox.setChecked(true);
			}
			else
			{
				checkBox.setChecked(false);
			}
			
			// The listener is attached after the checked state is set, so applying the stored
			// value is not written back as a change.
			checkBox.setOnCheckedChangeListener(new ContinuousCheckListener(this));
			break;

		case 1:
			textView.setText(context.getString(R.string.preferences_share_activity_facebook));
			if(settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK))
			{
				checkBox.setChecked(true);
			}
			else
			{
				checkBox.setChecked(false);
			}
			checkBox.setOnCheckedChangeListener(new FacebookCheckListener(this));
			break;

		case 2:
			textView.setText(context.getString(R.string.preferences_share_activity_twitter));
			if(settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER))
			{
				checkBox.setChecked(true);
			}
			else
			{
				checkBox.setChecked(false);
			}
			checkBox.setOnCheckedChangeListener(new TwitterCheckListener(this));
			break;
		}
		return view;
	}
}
