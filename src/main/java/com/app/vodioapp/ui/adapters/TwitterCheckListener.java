/*
 * Writes each toggle of the third preferences row into the Twitter activity-sharing option of the
 * settings held by PreferencesAdapter, the same object the adapter reads when it draws that row.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.channel.UserConfigurationOption;

final class TwitterCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	private PreferencesAdapter adapter;

	TwitterCheckListener(PreferencesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.settings.setOption(
				UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER, isChecked);
	}
}
