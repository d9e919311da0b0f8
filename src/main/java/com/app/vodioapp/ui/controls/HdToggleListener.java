package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.CompoundButton;

import com.app.android_news.R;
import com.app.channel.UserConfigurationOption;
import com.app.channel.UserSettings;
import com.app.vodioapp.ui.listeners.PlaylistController;
import com.app.vodioapp.ui.popups.NotificationPopup;

/**
 * Listener for the toggle / cell showing if HD is enabled or not.
 */
final class HdToggleListener implements CompoundButton.OnCheckedChangeListener {

    private VideoPlayerContainer container;
    private PlaylistController player;
    private UserSettings settings;

    /**
     * Instantiate the new HD toggle listener.
     * @param host Container hosting the player.
     * @param player Player controlling the videoview.
     * @param settings User settings. We change the HD option.
     */
    HdToggleListener(VideoPlayerContainer host, PlaylistController player, UserSettings settings) {
        this.container = host;
        this.player = player;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        String notificationText;
        if (checked) {
            notificationText = container.getResources().getString(R.string.popup_notification_hd_enabled);
        } else {
            notificationText = container.getResources().getString(R.string.popup_notification_hd_disabled);
        }
        NotificationPopup startUpPopup = new NotificationPopup(container.getContext());
        startUpPopup.setOffsetY(container.getCenterYInWindow());
        startUpPopup.setMessage(notificationText);
        // The notice stays for 1000 ms, centred on the container's vertical middle.
        startUpPopup.setDuration(1000);
        startUpPopup.show((View) player);
        // The option is saved before the player is told, so it holds the new choice first.
        settings.setOption(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD, checked);
        // The HD choice is passed through setHdEnabled. On WebVideoPlayer this keeps the current
        // progress so playback resumes at the same point.
        player.setHdEnabled(checked);
    }
}
