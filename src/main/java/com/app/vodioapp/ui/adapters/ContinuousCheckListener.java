/*
 * Writes each toggle of the first preferences row into the continuous option of the settings
 * object held by PreferencesAdapter, the same object the adapter reads when it draws that row.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.channel.UserConfigurationOption;

final class ContinuousCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	private PreferencesAdapter adapter;

	ContinuousCheckListener(PreferencesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.settings.setOption(
				UserConfigurationOption.USER_CONFIGURATION_CONTINUOUSE,
				isChecked);
	}
}
