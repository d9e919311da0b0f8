/*
 * Stores per-user boolean options in AppContext settings: an option is on when the key
 * USER_CONFIGURATION-<value> exists and off when that key is absent. setOption also forwards the
 * two notification options to AppContext.setOption, while applyDefaults writes initial values
 * without forwarding. The profile getters read AppContext directly; getToken returns the first
 * name and getName the last name.
 */
package com.app.channel;

import com.app.common.ResultListener;

final class UserConfiguration implements UserSettings {

	private static void applySetting(UserConfigurationOption option,
			boolean value, boolean isNotify) {
		// isOptionSet builds the same key, so for an option value of 3 both use
		// USER_CONFIGURATION-3 and the two formats must stay identical.
		String key = String.format("USER_CONFIGURATION-%d", option.value);
		// False is stored by deleting the key, since isOptionSet tests only for its presence.
		if (!value)
			AppContext.getInstance().removeSetting(key);
		else
			AppContext.getInstance().putSetting(key, "true");

		// applyDefaults passes false here, so default values never reach AppContext.setOption.
		if (isNotify) {
			if (option == UserConfigurationOption.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS
					|| option == UserConfigurationOption.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS) {
				AppContext.getInstance().setOption(option, value);
			}
		}
	}

	static void applyDefaults() {
		applySetting(UserConfigurationOption.USER_CONFIGURATION_SOUNDS, true,
				false);
		applySetting(UserConfigurationOption.USER_CONFIGURATION_BACKGRAUND_PLAY,
				false, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_OVER_THE_AIR_PLAY,
				false, false);
		applySetting(UserConfigurationOption.USER_CONFIGURATION_CONTINUOUSE,
				true, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK,
				false, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER,
				false, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS,
				true, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS,
				true, false);
		applySetting(
				UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD,
				false, false);
	}

	@Override
	public final String getUserId() {
		return AppContext.getInstance().getUserId();
	}

	@Override
	public final void setOption(UserConfigurationOption option, boolean value) {
		applySetting(option, value, true);
	}

	@Override
	public final boolean isOptionSet(UserConfigurationOption option) {
		String key = String.format("USER_CONFIGURATION-%d", option.value);
		return AppContext.getInstance().getSetting(key) != null;
	}

	@Override
	public final boolean canAccess(ResultListener callback) {
		boolean x=false;
		String url = AppContext.getInstance().getAvatarUrl();
		// Without an avatar URL the callback gets onFailure(null) at once and false is returned.
		if (url == null) {
			callback.onFailure(null);
			x = false;
		}
		else
			x = AppContext.getInstance().imageLoader
					.load(url, callback);

		return x;
	}

	@Override
	public final String getToken() {
		return AppContext.getInstance().getFirstName();
	}

	@Override
	public final String getName() {
		return AppContext.getInstance().getLastName();
	}

	@Override
	public final boolean isLoggedIn() {
		return AppContext.getInstance().isSignedIn();
	}

}
