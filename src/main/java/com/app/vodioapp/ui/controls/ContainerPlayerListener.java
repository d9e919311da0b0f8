package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.android_news.R;
import com.app.channel.Media;
import com.app.channel.AccountManager;
import com.app.channel.UserSettings;
import com.app.channel.UserConfigurationOption;
import com.app.channel.VideoActivityType;
import com.app.common.RatingPrompt;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

/**
 * Listener used to connect the player controls to the container.
 */
final class ContainerPlayerListener implements PlaybackListener {

/**
 * Translates player events into container UI updates and watch reporting.
 */
private VideoPlayerContainer container;
private PlaylistController player;
/**
* Instantiate the new player listener. This could dispatch to the player / container.
* @param host Host container.
* @param player Player the state of which we should keep track off.
*/
ContainerPlayerListener(VideoPlayerContainer host, PlaylistController player) {
  this.container = host;
  this.player = player;
}

@Override
public final void onPlaybackStarted() {
  VideoViewPlayerControlsSuperView superView = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
  superView.showControls();
  container.scheduleHide();
  // Marks the video watched only when a source is loaded.
  if (container.currentSource != null) {
  container.currentSource.onActivityAction(VideoActivityType.ACTIVITY_WATCHED);
  }
}

@Override
public final void onPlaybackCompleted() {
    // Moves on only when no incoming source is queued, the continuous option is set and no rating
    // prompt is due.
    if (container.incomingSource == null) {
        UserSettings settings = AccountManager.getInstance().getStatus();
        boolean shouldShow = settings != null && settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_CONTINUOUSE);
        if (shouldShow && !RatingPrompt.shouldShowPlusOne(container.getContext())) {
            container.onShow();
        }
    }
}

@Override
public final void onPlaybackStalled() {
  VideoViewPlayerControlsSuperView superView = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
  superView.showControls();
  container.scheduleHide();
}

@Override
public final void onPlaybackProgress(float progress) {
  if (container.currentSource != null) {
      container.seekPosition = progress;
    // progress is stored as a fraction of the duration. 0.2 of a 60 duration gives 12, which is above
    // the threshold of 10, so the watch is reported while busy is false.
    if (container.seekPosition * container.currentSource.getChannelType() > 10.0f && !container.busy) {
        container.onWatchThresholdReached();
        VideoPlaylistHost playerView = container.currentSource.getSource();
        Media source = (playerView != null ? playerView.getSource() : null);
        MainActivity.getCurrentAccount().setWatchedVideoAsync(container.currentSource.getChannel(), source, new EmptyCallback());
    }
  }
}

@Override
public final void onPlaybackPaused() {
}

@Override
public final void onPlaybackError(int errorCode) {
    container.skipToNext();
}

@Override
public final void onBufferingProgress(float buffered) {
}

@Override
public final void onPlaybackReady(int duration, int width, int height) {
  container.findViewById(R.id.video_player_container_video_video_player).setVisibility(View.VISIBLE);
  VideoViewPlayerControlsSuperView superView = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
  superView.showToolbar();
  VideoViewVideoLoadingImage image = (VideoViewVideoLoadingImage) container.findViewById(R.id.video_player_container_loading_image);
  image.hideImage();
  // Playback is paused when the controls are suppressed or the container is inactive.
  if(container.suppressControls || !container.active){
      player.pause();
  }
}
}
