package com.app.vodioapp.ui.controls;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.PlaylistController;

/**
 * {@link Runnable} used to update the container & control state.
 */
final class ContainerUpdateTask implements Runnable {
    private VideoPlayerContainer container;

    /**
     * Instantiate the new update task.
     * @param host Container to update.
     */
    ContainerUpdateTask(VideoPlayerContainer host) {
        this.container = host;
    }

    @Override
    public final void run() {
        container.showWatchedRating();
        container.hideToolbarAfterSeconds();
        VideoViewPlayerControlsSuperView controlsSuperView = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
        PlaylistController player = (PlaylistController) container.findViewById(R.id.video_player_ratio_video_video_player);
        // Controls are hidden only when nobody is touching and the phone's own player is playing
        // (not a remote one). A missing player view leaves them shown.
        if (!container.touchActive && player != null && player.isPlaying() && !player.isRemote()) {
            controlsSuperView.hideControls(true);
        }
    }
}
