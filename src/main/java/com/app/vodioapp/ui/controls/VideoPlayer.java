/*
 * A view that plays video through Android MediaPlayer objects drawing on a child VideoView
 * surface, and reports to registered PlaybackListener objects. prepare marks state PREPARING_MEDIA
 * and hands the media's isShareable a PlaylistCallback. selectQuality picks a format from items,
 * and playMedia prepares the primary player with its URL and, above API 12 with a notify URL, the
 * secondary with that URL. The static handle methods take this view and the reporting player; in
 * handlePrepared the first player to report becomes player. Afterwards play, pause, seekTo and
 * updateProgress act on player, while release resets both and returns state to UNKNOWN.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.app.channel.MediaFormat;
import com.app.channel.Playable;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoPlayer extends RelativeLayout implements PlaylistController {
    /**
     * The player that won preparation; null before one reports prepared and again after release,
     * and most controls do nothing while it is null.
     */
    MediaPlayer player = null;
    /**
     * Created in onFinishInflate, reset by release and released only when the view leaves its
     * window; the same applies to secondaryPlayer.
     */
    MediaPlayer primaryPlayer = null;
    MediaPlayer secondaryPlayer = null;
    private MediaListener mListener = null;
    private boolean hdEnabled = false;
    SurfaceView surfaceView = null;
    SurfaceHolder surfaceHolder = null;
    VideoView videoView = null;
    private Playable pendingMedia = null;
    /**
     * Fraction of the duration, from 0 to 1, to seek to once the next player is prepared;
     * setHdEnabled fills it from position and handlePrepared clears it.
     */
    float pendingSeek = 0;
    /**
     * Raw set of PlaybackListener objects, null until onFinishInflate creates it.
     */
    Set listeners = null;
    /**
     * MediaFormat entries that selectQuality chooses from; a null list makes selectQuality do
     * nothing.
     */
    List items = null;
    PlayerState state = PlayerState.UNKNOWN;
    /**
     * stateLocN tracks the primary player and stateLocM the secondary, and handleError uses them
     * to decide when every competing player has failed.
     */
    PlayerState stateLocN = PlayerState.UNKNOWN;
    PlayerState stateLocM = PlayerState.UNKNOWN;
    int width = 0;
    int height = 0;
    int duration = 0;
    /**
     * Playback position as a fraction of duration, from 0 to 1.
     */
    float position = 0.0f;
    /**
     * Stall detection keeps the last polled position and the count of consecutive polls in which
     * it did not change.
     */
    private float mLastPostionCounter = 0.0f;
    private int mLastPostionCounterIndex = 0;
    /**
     * Last buffering percentage reported, 0 to 100.
     */
    int bufferPercent = 0;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * play posts this one second ahead on the surface, and completion, error and release remove
     * it.
     */
    Runnable progressTicker = new ProgressPollTask(this);

    static void handleVideoSizeChanged(VideoPlayer videoPlayer, int width, int height) {
        new StringBuilder("onVideoSizeChanged width=").append(width).append("height=").append(height);
        // The size stored here is what handlePrepared passes to onPlaybackReady and what
        // getVideoWidth and getVideoHeight return.
        videoPlayer.width = width;
        videoPlayer.height = height;
    }

    static void handlePrepared(VideoPlayer videoPlayer, MediaPlayer mediaPlayer) {
        // With player already set, this report comes from the player that lost the race, so it is
        // returned to idle.
        if (videoPlayer.player != null) {
            mediaPlayer.reset();
        } else {
            videoPlayer.player = mediaPlayer;

            // only the first prepared player is kept, the other one is dropped
            if (videoPlayer.primaryPlayer == videoPlayer.player) {
                videoPlayer.secondaryPlayer.reset();
            } else {
                videoPlayer.primaryPlayer.reset();
            }

            try {
                if (videoPlayer.surfaceHolder != null) {
                    videoPlayer.player.setDisplay(videoPlayer.surfaceHolder);
                }
                videoPlayer.player.setScreenOnWhilePlaying(true);
                // duration is in milliseconds and is the divisor updateProgress uses for position.
                videoPlayer.duration = videoPlayer.player.getDuration();

                if (videoPlayer.pendingSeek > 0) {
                    try {
                        // pendingSeek is a fraction, e.g. 0.25 of a 200000 ms video seeks to 50000
                        // ms; a failed seek is ignored and listeners still hear the pending
                        // fraction.
                        videoPlayer.player.seekTo((int) (videoPlayer.pendingSeek * videoPlayer.player.getDuration()));
                    } catch (Exception ignored) {
                    }
                }
                // Each listener gets ready, then progress at the pending fraction, then zero
                // buffering, and one listener's exception does not stop the rest.
                for (Object listener : videoPlayer.listeners) {
                    try {
                        ((PlaybackListener) listener).onPlaybackReady(videoPlayer.player.getDuration(), videoPlayer.width, videoPlayer.height);
                        ((PlaybackListener) listener).onPlaybackProgress(videoPlayer.pendingSeek);
                        ((PlaybackListener) listener).onBufferingProgress(0.0f);
                    } catch (Exception ignored) {
                    }
                }
                // Cleared only after the listeners have been given the pending fraction.
                videoPlayer.pendingSeek = 0;
            } catch (Exception e) {
                try {
                    // Any failure while setting up the winner returns it to idle, and the listeners
                    // are told that playback failed.
                    videoPlayer.player.reset();
                } catch (Exception ignored) {
                }
                videoPlayer.player = null;
                videoPlayer.state = PlayerState.ERROR;
                for (Object listener : videoPlayer.listeners) {
                    try {
                        ((PlaybackListener) listener).onPlaybackError(0);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    static void handleBufferingUpdate(VideoPlayer videoPlayer, MediaPlayer mediaPlayer, int percent) {
        // Events are ignored while release runs and before playback starts, when state is RESETING
        // or UNKNOWN.
        if (videoPlayer.state != PlayerState.RESETING && videoPlayer.state != PlayerState.UNKNOWN) {
            videoPlayer.bufferPercent = percent;
            // At 100 percent the listener is detached from that player, so it sends no further
            // buffering events.
            if (percent == 100) {
                mediaPlayer.setOnBufferingUpdateListener(null);
            }
            // bufferPercent follows any player, but only the winner's progress reaches listeners,
            // as a fraction, e.g. 45 becomes 0.45.
            if (mediaPlayer == videoPlayer.player) {
                for (Object listener : videoPlayer.listeners) {
                    float progress = percent / 100.0f;
                    try {
                        ((PlaybackListener) listener).onBufferingProgress(progress);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    static boolean handleError(VideoPlayer videoPlayer, MediaPlayer mediaPlayer, int what, int extra) {
        if (videoPlayer.state != PlayerState.RESETING && videoPlayer.state != PlayerState.UNKNOWN) {
            // Errors from the winner are reported at once; errors from a player still competing
            // are recorded in stateLocN or stateLocM first.
            if (mediaPlayer == videoPlayer.player) {
                // -38 (invalid operation) is retried instead of being reported
                if (what == -38) {
                    // A SurfaceDisplayTask is posted to the surface's queue with no delay.
                    videoPlayer.surfaceView.postDelayed(new SurfaceDisplayTask(videoPlayer), 0);
                } else {
                    new StringBuilder("onError called what=").append(Integer.toHexString(what)).append(" extra=")
                            .append(Integer.toHexString(extra));
                    for (Object listener : videoPlayer.listeners) {
                        videoPlayer.state = PlayerState.ERROR;

                        ((PlaybackListener) listener).onPlaybackError(0);
                    }
                    // Progress polling stops once the error has been reported.
                    videoPlayer.surfaceView.removeCallbacks(videoPlayer.progressTicker);
                }
            } else {
                mediaPlayer.reset();
                if (mediaPlayer == videoPlayer.primaryPlayer) {
                    videoPlayer.stateLocN = PlayerState.ERROR;
                } else {
                    videoPlayer.stateLocM = PlayerState.ERROR;
                }

                // Playback fails only when the primary has failed and the secondary has failed too
                // or never competed; e.g. a primary error while the secondary is still PREPARING
                // waits for the secondary.
                if (videoPlayer.stateLocN == PlayerState.ERROR
                        && (videoPlayer.stateLocM == PlayerState.ERROR || videoPlayer.stateLocM == PlayerState.UNKNOWN)) {
                    videoPlayer.state = PlayerState.ERROR;
                    for (Object listener : videoPlayer.listeners) {
                        ((PlaybackListener) listener).onPlaybackError(0);
                    }
                    videoPlayer.surfaceView.removeCallbacks(videoPlayer.progressTicker);
                }
            }
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    static void handleCompletion(VideoPlayer videoPlayer, MediaPlayer mediaPlayer) {
        if (videoPlayer.state != PlayerState.RESETING && videoPlayer.state != PlayerState.UNKNOWN) {
            // Completion from a player other than the winner only resets that player.
            if (mediaPlayer != videoPlayer.player) {
                mediaPlayer.reset();
            } else {
                videoPlayer.surfaceView.removeCallbacks(videoPlayer.progressTicker);
                for (Object listener : videoPlayer.listeners) {
                    // position is pinned to 1 so later reads show the end, and every listener gets
                    // progress 1.0 before any gets onPlaybackCompleted.
                    videoPlayer.position = 1.0f;
                    try {
                        ((PlaybackListener) listener).onPlaybackProgress(1.0f);
                    } catch (Exception ignored) {
                    }
                }
                for (Object listener : videoPlayer.listeners) {
                    try {
                        ((PlaybackListener) listener).onPlaybackCompleted();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Called from seekTo; does nothing while resetting, idle or with no winner, and skips the
     * update until duration is positive.
     */
    final void updateProgress() {
        if (state == PlayerState.RESETING || state == PlayerState.UNKNOWN)
            return;

        if (player == null)
            return;

        try {
            if (duration > 0) {

                // E.g. 30000 ms into a 120000 ms video gives 0.25.
                position = (float) player.getCurrentPosition() / (float) duration;

                String.format("Buffering=%f position=%f mLastPositionCounter=%d", bufferPercent / (double) 100, position, mLastPostionCounterIndex);
                    // a position that stays unchanged for several polls while not fully buffered counts as a stall
                    if(bufferPercent < 95 && mLastPostionCounter == position){
                        // The seventh consecutive poll with an unchanged position fires the stall
                        // callback, and each further unchanged poll fires it again because the
                        // counter stops growing at 6.
                        if(mLastPostionCounterIndex > 5){
                            for (Object listener : listeners) {
                                try {
                                    ((PlaybackListener) listener).onPlaybackStalled();
                                } catch (Exception ignored) {
                                }
                            }
                        }else{
                            mLastPostionCounterIndex++;
                        }
                    }else{
                        // A changed position, or buffering at 95 percent or more, restarts the
                        // count.
                        mLastPostionCounterIndex = 0;
                    }
                    mLastPostionCounter = position;
                    for (Object listener : listeners) {
                        try {
                            // While a seek is pending the pending fraction is reported in place of
                            // the measured one.
                            if (pendingSeek > 0) {
                                ((PlaybackListener) listener).onPlaybackProgress(pendingSeek);
                            } else {
                                ((PlaybackListener) listener).onPlaybackProgress(position);
                            }
                        } catch (Exception ignored) {
                        }
                    }
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onFinishInflate() {
        try {
            // The listener set and both players are created here, so addPlaybackListener and playback calls
            // require inflation to have finished.
            listeners = new HashSet();

            mListener = new MediaListener(this);

                // The VideoView is added filling this layout and centred, and the MediaPlayers
                // draw on its holder.
                surfaceView = new VideoView(this.getContext());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                addView(surfaceView, params);

                try {
                    surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                } catch (Exception ignored) {
                }

                try {
                    this.videoView = (VideoView) surfaceView;
                } catch (Exception ignored) {
                }

            surfaceView.getHolder().addCallback(
                    new VideoPlayerSurfaceCallback(this));

            try {
                    // If MediaPlayer cannot be loaded the error is swallowed, leaving both players
                    // null.
                    primaryPlayer = new MediaPlayer();
                    secondaryPlayer = new MediaPlayer();

            } catch (NoClassDefFoundError ignored) {
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * The view is done with once it leaves its window (the composite player removes it, or the
     * screen closes), so the two players that onFinishInflate made are released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        primaryPlayer.release();
        secondaryPlayer.release();
    }

    private void preparePlayer(MediaPlayer _player, String pUri) {
        try {
            // Above API 12 no display is attached before preparing, since handlePrepared attaches
            // surfaceHolder to the winner; at 12 or below each player gets the surface holder up
            // front.
            if (Build.VERSION.SDK_INT > 12) {
                _player.setDisplay((SurfaceHolder) null);
            } else {
                _player.setDisplay(surfaceView.getHolder());
            }

            // reset returns the player to idle so setDataSource is allowed even if the player was
            // used before.
            _player.reset();

            // Both players share one listener, and the handle methods tell them apart by comparing
            // against player, primaryPlayer and secondaryPlayer.
            _player.setOnBufferingUpdateListener(this.mListener);
            _player.setOnCompletionListener(this.mListener);
            _player.setOnPreparedListener(this.mListener);
            _player.setOnVideoSizeChangedListener(this.mListener);
            _player.setOnErrorListener(this.mListener);

            _player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            _player.setDataSource(pUri);

            // Results arrive through mListener. An exception here is passed to handleError as an
            // unknown error.
            _player.prepareAsync();
        } catch (Exception e) {
            handleError(this, _player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Returns false only for a null URI; otherwise it clears the last playback's figures and
     * starts preparation, returning true before either player is ready.
     */
    private boolean playMedia(String pUri, String mNotifyUrl) {
        boolean retVal = false;
        if (pUri != null) {
            // player is cleared so handlePrepared accepts the next prepared report as the winner.
            player = null;
            this.duration = 0;
            this.width = 0;
            this.height = 0;
            this.position = 0.0f;
            this.mLastPostionCounter = 0.0f;
            this.mLastPostionCounterIndex = 0;
            this.bufferPercent = 0;
            this.state = PlayerState.PREPARING;
            this.stateLocN = PlayerState.PREPARING;
            this.stateLocM = PlayerState.UNKNOWN;

            // The secondary competes only on API above 12 with a notify URL. Otherwise stateLocM
            // stays UNKNOWN, which handleError treats as not competing. It is marked before the
            // primary starts, so a primary that fails at once is not taken as the last failure.
            boolean competing = Build.VERSION.SDK_INT > 12 && mNotifyUrl != null;
            if (competing) {
                stateLocM = PlayerState.PREPARING;
            }

            preparePlayer(primaryPlayer, pUri);

            if (competing) {
                preparePlayer(secondaryPlayer, mNotifyUrl);
            }

            retVal = true;
        }
        return retVal;
    }


    /**
     * Scans items for a high-quality and a fallback format, with later matches overwriting earlier
     * ones.
     */
    final void selectQuality() {
        if (items != null) {
            MediaFormat media = null;
            MediaFormat fallback = null;

            MediaFormat item;
            for (Object obj : items) {
                item = (MediaFormat) obj;

                // media ends as the last 720p or 1080p entry in the list, e.g. [1080p, 720p] gives
                // 720p.
                if (item.getQuality().compareTo("720p") == 0) {
                    media = item;
                }

                if (item.getQuality().compareTo("1080p") == 0) {
                    media = item;
                }

                // After the first item fallback is never null, so it ends as the last 360p entry
                // or, without one, the first item; e.g. [720p, Basic] falls back to 720p.
                if (fallback == null && item.getQuality().compareTo("Basic") == 0) {
                    fallback = item;
                }

                if (item.getQuality().compareTo("360p") == 0) {
                    fallback = item;
                }

                if (fallback == null) {
                    fallback = item;
                }
            }

            // The higher quality is used only while hdEnabled is true. E.g. [Basic, 720p, 360p] plays
            // 360p when hdEnabled is false and 720p when it is true.
            if (!hdEnabled || media == null) {
                media = fallback;
            }

            if (media != null) {
                new StringBuilder("mmm  media ").append(media.getQuality()).append(" getType ").append(media.getType());
                this.playMedia(media.getUrl(), media.getNotifyUrl());
            } else {
                // Only an empty items list leaves nothing to play, and each listener is then told
                // of an error.
                for (Object listener : listeners) {
                    state = PlayerState.ERROR;

                    ((PlaybackListener) listener).onPlaybackError(0);
                }
            }
        }
    }

    @Override
    public final void seekTo(float position, boolean fastSnap) {
        if (player != null) {
            // Progress is refreshed before seeking, so listeners hear the position from before the
            // seek. position is a fraction, e.g. 0.5 of 90000 ms seeks to 45000 ms.
            this.updateProgress();

            player.seekTo((int) (player.getDuration() * position));
        }
    }

    @Override
    public final void setHdEnabled(boolean hdEnabled) {
        this.hdEnabled = hdEnabled;

        // When media is loaded, the current fraction goes into pendingSeek, both players are reset
        // and the format is chosen again, so the next prepared player seeks to the same point at
        // the new quality; with no winner yet the new media starts from 0.
        if (state != PlayerState.RESETING && state != PlayerState.UNKNOWN) {
            if (player == null) {
                pendingSeek = 0;
            } else {
                pendingSeek = position;
            }

            this.release();

            selectQuality();
        }
    }

    @Override
    public final boolean isRemote() {
        return false;
    }

    @Override
    public final boolean setSize(int vw, int vh) {
        boolean retVal = false;
        if (state != PlayerState.RESETING && state != PlayerState.UNKNOWN) {
            // The resize runs later on the surface's queue as a VideoSizeTask; false is returned
            // when idle or resetting.
            surfaceView.postDelayed(new VideoSizeTask(this, vw, vh), 0);
            retVal = true;
        }
        return retVal;
    }

    @Override
    public final boolean prepare(Playable media) {
        boolean retVal = true;
        if (media != null) {
            // The result of isShareable is returned as is; a null media returns false and leaves
            // state unchanged.
            this.state = PlayerState.PREPARING_MEDIA;

            this.pendingMedia = media;

            PlaylistCallback callback = new PlaylistCallback(this);

            retVal = pendingMedia.isShareable(callback);
        } else {
            retVal = false;
        }
        return retVal;
    }

    @Override
    public final boolean addPlaybackListener(PlaybackListener view) {
        // listeners is a set, so adding the same listener twice returns false and it is notified
        // once.
        return listeners.add(view);
    }

    @Override
    public final void release() {
        // RESETING is set first so that callbacks arriving while the players reset are ignored.
        // The players are reset, not released, and are reused by the next playMedia; they are
        // released when the view leaves its window.
        this.state = PlayerState.RESETING;

        surfaceView.removeCallbacks(progressTicker);
        primaryPlayer.reset();
        secondaryPlayer.reset();

        player = null;
        this.duration = 0;
        this.width = 0;
        this.height = 0;
        this.position = 0.0f;
        this.mLastPostionCounter = 0.0f;
        this.bufferPercent = 0;
        this.state = PlayerState.UNKNOWN;
        this.stateLocN = PlayerState.UNKNOWN;
        this.stateLocM = PlayerState.UNKNOWN;
    }

    @Override
    public final boolean removePlaybackListener(PlaybackListener view) {
        return listeners.remove(view);
    }

    @Override
    public final int getVideoWidth() {
        return this.width;
    }

    @Override
    public final int getVideoHeight() {
        return this.height;
    }

    @Override
    public final boolean isPrepared() {
        // True once a player has won the prepare race, until release or a failure while setting up
        // the winner clears it.
        return player != null;
    }

    @Override
    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public final void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            // Listeners hear onPlaybackPaused whenever a winner exists, even if it was not
            // playing.
            for (Object listener : listeners) {
                try {
                    ((PlaybackListener) listener).onPlaybackPaused();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void play() {
        if (player != null) {
            // Each call to play posts the ticker one second ahead on the surface's queue.
            surfaceView.postDelayed(progressTicker, 1000);

            player.start();
            for (Object listener : listeners) {
                try {
                    ((PlaybackListener) listener).onPlaybackStarted();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final int getDurationMs() {
        // Milliseconds read from the prepared player, and 0 before one is prepared.
        return player != null ? duration : 0;
    }
}
