package com.app.vodioapp.ui.controls;

import com.app.common.ResultListener;
import com.app.net.Connectivity;
import com.app.vodioapp.ui.listeners.PlaybackListener;

import java.util.List;
import java.util.Set;

/**
 * {@link ResultListener} implementation that receives the media list requested for the player.
 */
final class PlaylistCallback implements ResultListener {
    private VideoPlayer player;

    /**
     * Instantiate the new callback.
     * @param host Host player for this callback.
     */
    PlaylistCallback(VideoPlayer host) {
        this.player = host;
    }

    @Override
    public final void onSuccess(Object obj) {
        List files = (List) obj;
        // A list arriving after the player left PREPARING_MEDIA is discarded, so a late response
        // cannot replace items.
        if (player.state == PlayerState.PREPARING_MEDIA) {
            player.items = files;
            player.selectQuality();
        }
    }

    @Override
    public final void onFailure(Throwable thr) {
        // Failures while offline are ignored. With no listeners the state is also not changed,
        // because it is set inside the loop.
        if (Connectivity.isConnected(player.getContext())) {
            for (PlaybackListener l : (Set<PlaybackListener>) player.listeners) {
                player.state = PlayerState.ERROR;
                l.onPlaybackError(0);
            }
        }
    }
}
