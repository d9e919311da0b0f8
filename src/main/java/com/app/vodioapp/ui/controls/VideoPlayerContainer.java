/*
 * Hosts the playlist player, its controls superview and a loading image, and moves them from one
 * video cell to the next. setSource binds a cell: it moves the delegate registration, rebinds the
 * loading image and controls, and releases the player. setupControls then either prepares the
 * player on the cell's channel or, when the account manager disallows watching, hands control to
 * the player listener through fallbackToListener. switchSource slides the current loading image
 * off one side while a newly inflated one slides in and takes over its id. onShow records the
 * current cell as watched and asks the listener for the next video, and onHide asks for the
 * previous one. The active flag gates skipToNext, and touches and taps restart a five-second hide
 * timer held in hideHandler and hideRunnable.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.UserConfigurationOption;
import com.app.channel.AccountManager;
import com.app.channel.UserSettings;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.OverlayController;
import com.app.vodioapp.ui.listeners.PlayerListener;
import com.app.vodioapp.ui.listeners.PlaylistController;
import com.app.vodioapp.ui.popups.NotificationPopup;
import com.logging.core.Logger;

public class VideoPlayerContainer extends RelativeLayout implements ItemObserver, OverlayController
{
    /**
     * Starts true, is cleared by releaseViews and suspendPlayer, and is set again by
     * resumeFromSuspend; skipToNext does nothing while it is false.
     */
    boolean active;
    /**
     * Holds the cell being slid in by switchSource until setSource clears it.
     */
    protected VideoCell incomingSource;
    /**
     * Set by lockControls and cleared by unlockControls.
     */
    boolean suppressControls;
    /**
     * True between a finger-down and a finger-up seen in dispatchTouchEvent.
     */
    boolean touchActive;
    /**
     * Together with hideHandler, holds the pending hide timer; scheduleHide replaces both and
     * hideToolbarAfterSeconds clears both.
     */
    Runnable hideRunnable;
    Handler hideHandler;
    boolean busy;
    /**
     * Sent as the watched progress by onShow and then reset to zero for the next source.
     */
    float seekPosition;
    /**
     * The bound cell; this view is registered as its delegate for as long as it stays bound.
     */
    VideoCell currentSource;
    private PlayerListener playerListener;
    /**
     * Set when watching is disallowed; resumeFromSuspend consumes it once and schedules a controls
     * refresh.
     */
    private boolean resumePending;

    /**
     * All three constructors set the same starting state: active, not busy, no timer, seek
     * position zero and no listener.
     */
    public VideoPlayerContainer(Context paramContext)
    {
        super(paramContext);
        this.hideHandler = null;
        this.hideRunnable = null;
        this.active = true;
        this.busy = false;
        this.seekPosition = 0.0F;
        this.playerListener = null;
    }

    public VideoPlayerContainer(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.hideHandler = null;
        this.hideRunnable = null;
        this.active = true;
        this.busy = false;
        this.seekPosition = 0.0F;
        this.playerListener = null;
    }

    public VideoPlayerContainer(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        this.hideHandler = null;
        this.hideRunnable = null;
        this.active = true;
        this.busy = false;
        this.seekPosition = 0.0F;
        this.playerListener = null;
    }

    // Shows the "skipping to next" notice and finishes the current video, only while active.
    final void skipToNext()
    {
        if (this.active)
        {
            NotificationPopup localNotificationPopup = new NotificationPopup(getContext());
            localNotificationPopup.setOffsetY(getCenterYInWindow());
            localNotificationPopup.setMessage(getContext().getString(R.string.video_skipping_to_next));
            localNotificationPopup.setDuration(1000);
            localNotificationPopup.show(this);
            // The notice is shown before onShow, which records the watch and calls the listener's
            // onNextVideo.
            onShow();
        }
    }

    /**
     * Connects the toolbar control to the player, mirrors the account's HD option on both the
     * toggle and the player, and prepares the player on the current channel. Precondition:
     * currentSource is non-null, which setSource checks before calling.
     */
    final void setupControls()
    {
        // When watching is not allowed the player is never prepared; control passes to the
        // listener instead.
        if (!MainActivity.getAccountManager().isWatchAllowed())
        {
            fallbackToListener();
            return;
        }
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        VideoPlayerControl localVideoPlayerControl = (VideoPlayerControl)findViewById(R.id.video_player_toolbar_video_player_control);
        localVideoPlayerControl.setVideoPlayer(localVodioVideoPlayer);
        ToggleButton localToggleButton = (ToggleButton)findViewById(R.id.video_player_toolbar_hd_button);
        UserSettings localUserSettings = AccountManager.getInstance().getStatus();
        // With no account settings the toggle and the player's HD flag keep their state, but the
        // toggle listener is still attached, with null settings.
        if (localUserSettings != null)
        {
            boolean bool = localUserSettings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD);
            localToggleButton.setChecked(bool);
            localVodioVideoPlayer.setHdEnabled(bool);
        }
        localToggleButton.setOnCheckedChangeListener(new HdToggleListener(this, localVodioVideoPlayer, localUserSettings));
        localVodioVideoPlayer.prepare(this.currentSource.getChannel());
    }

    /**
     * Marks a resume as pending and asks the listener to release. playerListener is dereferenced
     * directly, so setPlayerListener must have been called before any path reaches here.
     */
    private void fallbackToListener()
    {
        PlayerListener localPlayDelegate = this.playerListener;
        this.resumePending = true;
        this.playerListener.onRelease();
    }

    /**
     * Vertical centre of this view in window coordinates, for example a top at 200 with a height
     * of 300 gives 200 + 150 = 350.
     */
    final int getCenterYInWindow()
    {
        int[] arrayOfInt = new int[2];
        getLocationInWindow(arrayOfInt);
        return arrayOfInt[1] + getHeight() / 2;
    }

    protected final void scheduleHide()
    {
        // Cancelling the old runnable first means repeated calls restart the five-second delay
        // instead of stacking several hides.
        if (this.hideHandler != null)
            this.hideHandler.removeCallbacks(this.hideRunnable);
        // A new Handler binds to the calling thread's looper, so this must run on a thread with a
        // looper, normally the UI thread.
        this.hideHandler = new Handler();
        this.hideRunnable = new ContainerUpdateTask(this);
        this.hideHandler.postDelayed(this.hideRunnable, 5000L);
    }

    /**
     * The watch has been reported for the current source; onShow clears this for the next one.
     */
    final void onWatchThresholdReached()
    {
        this.busy = true;
    }

    /**
     * Called when the 5 s hide timer fires. The player shows no rating of its own: the rating
     * prompts open from the end of a video (ContainerPlayerListener.stop).
     */
    final void showWatchedRating()
    {
    }

    /**
     * The pending hide has fired, so there is nothing left to cancel.
     */
    final void hideToolbarAfterSeconds()
    {
        this.hideHandler = null;
        this.hideRunnable = null;
    }

    public final void setControlsMode(int paramInt)
    {
        ((VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview)).applyOrientation(paramInt);
    }

    @Override
    public final void onItemAttached(VideoCell paramBindableItem)
    {
    }

    public final void switchSource(VideoCell paramVideoCell, PageDirection paramPageDirection)
    {
        // A null cell never counts as the same source, so it takes the full swap path below.
        boolean sameSource = (paramVideoCell != null) && (paramVideoCell == this.currentSource);
        if (sameSource)
        {
            // For the same cell the view only jogs 100 dp, to the right for DirectionPrev and to
            // the left otherwise, and SlideOutAnimationListener receives that offset.
            int i1 = DisplayUtils.dpToPx(paramPageDirection == PageDirection.DirectionPrev ? 100 : -100, getContext());
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, i1, 0.0F, 0.0F);
            localTranslateAnimation.setDuration(150L);
            startAnimation(localTranslateAnimation);
            localTranslateAnimation.setAnimationListener(new SlideOutAnimationListener(this, i1));
            return;
        }
        // The video view stays invisible while the loading images slide.
        findViewById(R.id.video_player_container_video_video_player).setVisibility(View.INVISIBLE);
        this.incomingSource = paramVideoCell;
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        VideoViewPlayerControlsSuperView localVideoViewPlayerControlsSuperView = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);
        VideoViewVideoLoadingImage localVideoViewVideoLoadingImage1 = (VideoViewVideoLoadingImage)((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.control_video_loading_image, this, false);
        VideoViewVideoLoadingImage localVideoViewVideoLoadingImage2 = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);
        // The player is released before the controls are rebound, and then loading is shown with
        // the toolbar hidden.
        localVodioVideoPlayer.release();
        localVideoViewPlayerControlsSuperView.unbindPost(paramVideoCell);
        localVideoViewPlayerControlsSuperView.showControls();
        localVideoViewPlayerControlsSuperView.showLoading();
        localVideoViewPlayerControlsSuperView.hideToolbar();
        int j;
        int k;
        // For DirectionNext the old image leaves to the left and the new one enters from the
        // right, and for other directions the sides are mirrored. With a width of 1080 and Next, j
        // = -1080 and k = 1080.
        if (paramPageDirection == PageDirection.DirectionNext)
        {
            j = -getWidth();
            k = getWidth();
        }
        else
        {
            j = getWidth();
            k = -getWidth();
        }
        localVideoViewVideoLoadingImage1.bindPost(paramVideoCell);
        // The new image is inserted just above the old one, so it draws over it as it slides in.
        addView(localVideoViewVideoLoadingImage1, 1 + indexOfChild(localVideoViewVideoLoadingImage2));
        localVideoViewVideoLoadingImage2.showImage();
        TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, j, 0.0F, 0.0F);
        localTranslateAnimation1.setDuration(300L);
        // Fill-after holds the old image at its off-screen end until VideoLoadingEndListener runs.
        localTranslateAnimation1.setFillAfter(true);
        TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(k, 0.0F, 0.0F, 0.0F);
        localTranslateAnimation2.setDuration(300L);
        localVideoViewVideoLoadingImage2.startAnimation(localTranslateAnimation1);
        localVideoViewVideoLoadingImage1.startAnimation(localTranslateAnimation2);
        // The id swap makes later lookups of the loading-image id, in setSource and releaseViews,
        // find the new view; the old one is left with -1.
        localVideoViewVideoLoadingImage1.setId(localVideoViewVideoLoadingImage2.getId());
        localVideoViewVideoLoadingImage2.setId(-1);
        localTranslateAnimation1.setAnimationListener(new VideoLoadingEndListener(this, localVideoViewVideoLoadingImage2, this));
    }

    public final void setPlayerListener(PlayerListener paramPlayDelegate)
    {
        this.playerListener = paramPlayDelegate;
    }

    public final void setHdChecked(boolean paramBoolean)
    {
        ((ToggleButton)findViewById(R.id.video_player_toolbar_hd_button)).setChecked(paramBoolean);
    }

    /**
     * Only with a source does it report the watch activity to the cell, a watch to the account
     * manager and the seek position to the current account. It then resets seekPosition and busy
     * and asks the listener for the next video. Any exception is logged and swallowed, so a
     * failing record call also skips the reset and onNextVideo.
     */
    @Override
    public final void onShow()
    {
        try
        {
            if (this.currentSource != null)
            {
                float lastPosition = this.seekPosition;
                this.currentSource.onActivityAction(VideoActivityType.ACTIVITY_WATCHED);
                MainActivity.getAccountManager().recordVideoWatched();
                MainActivity.getCurrentAccount().recordProgressAsync(this.currentSource.getChannel(), this.seekPosition, new NoOpCallback());
            }
            this.seekPosition = 0.0F;
            this.busy = false;
            if (this.playerListener != null)
                this.playerListener.onNextVideo();
            return;
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    @Override
    public final void onItemDetached(VideoCell paramBindableItem)
    {
    }

    @Override
    public final void onHide()
    {
        try
        {
            if (this.playerListener != null)
                this.playerListener.onPreviousVideo();
            return;
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    /**
     * A null cell hides the controls. The delegate, views and player are rebound and released only
     * when the cell changes, yet setupControls runs for any non-null cell, so passing the current
     * cell again prepares the player again.
     */
    public final void setSource(VideoCell paramVideoCell)
    {
        VideoViewPlayerControlsSuperView localVideoViewPlayerControlsSuperView = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);
        if (paramVideoCell == null)
            localVideoViewPlayerControlsSuperView.hideControls(false);
        this.incomingSource = null;
        if (this.currentSource != paramVideoCell)
        {
            if (this.currentSource != null)
                this.currentSource.removeDelegate(this);
            this.currentSource = paramVideoCell;
            if (this.currentSource != null)
                this.currentSource.addDelegate(this);
            VideoViewVideoLoadingImage localVideoViewVideoLoadingImage = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);
            localVideoViewVideoLoadingImage.bindPost(this.currentSource);
            localVideoViewVideoLoadingImage.showImage();
            localVideoViewPlayerControlsSuperView.bindPost(this.currentSource);
            localVideoViewPlayerControlsSuperView.hideToolbar();
            localVideoViewPlayerControlsSuperView.showLoading();
            PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
            localVodioVideoPlayer.release();
        }
        if (this.currentSource != null)
            setupControls();
    }

    /**
     * Works as a tap handler. A prepared but paused player resumes and flashes a play icon. A
     * playing player toggles the controls: local playback with the controls visible hides them,
     * and otherwise the controls are shown and the hide timer restarts. The method always returns
     * false.
     */
    @Override
    public final boolean isVisible()
    {
        // The fallback does not end the method; the tap handling below still runs.
        if (!MainActivity.getAccountManager().isWatchAllowed())
            fallbackToListener();
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        if (localVodioVideoPlayer.isPrepared())
        {
            if (!localVodioVideoPlayer.isPlaying())
            {
                localVodioVideoPlayer.play();
                NotificationPopup localNotificationPopup = new NotificationPopup(getContext());
                localNotificationPopup.setIcon(getResources().getDrawable(R.drawable.video_notification_play));
                localNotificationPopup.setDuration(1000);
                localNotificationPopup.setOffsetY(getCenterYInWindow());
                localNotificationPopup.show(this);
            }
            else
            {
                VideoViewPlayerControlsSuperView localVideoViewPlayerControlsSuperView = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);
                boolean bool1 = localVideoViewPlayerControlsSuperView.isControlsVisible();
                // For remote playback bool3 stays false, so this path only ever shows the
                // controls.
                boolean bool2 = localVodioVideoPlayer.isRemote();
                boolean bool3 = false;
                if (!bool2)
                    bool3 = bool1;
                if (bool3)
                {
                    localVideoViewPlayerControlsSuperView.hideControls(true);
                }
                else
                {
                    localVideoViewPlayerControlsSuperView.showControls();
                    scheduleHide();
                }
            }
        }
        return false;
    }

    /**
     * Every event is still passed on to the children; only the timer and touchActive are updated
     * here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        switch (paramMotionEvent.getActionMasked())
        {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; cancel and the other actions leave touchActive
        // unchanged.
        case 0:
            this.touchActive = true;
            break;
        case 1:
            this.touchActive = false;
            scheduleHide();
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    /**
     * Only the flag changes here; playback is not paused.
     */
    public final void lockControls()
    {
        this.suppressControls = true;
    }

    /**
     * Besides clearing the flag, this resumes playback.
     */
    public final void unlockControls()
    {
        this.suppressControls = false;
        ((PlaylistController)findViewById(R.id.video_player_ratio_video_video_player)).play();
    }

    /**
     * The null check lets this run when the player view is not in the hierarchy.
     */
    public final void pausePlayer()
    {
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        if (localVodioVideoPlayer != null)
            localVodioVideoPlayer.pause();
    }

    public final void resumePlayer()
    {
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        if (localVodioVideoPlayer != null)
            localVodioVideoPlayer.play();
    }

    /**
     * Teardown: clears active, unregisters from the source while keeping the reference, releases
     * the player and detaches the controls and the loading image. Each view lookup is
     * null-checked.
     */
    public final void releaseViews()
    {
        this.active = false;
        if (this.currentSource != null)
            this.currentSource.removeDelegate(this);
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        if (localVodioVideoPlayer != null)
            localVodioVideoPlayer.release();
        VideoViewPlayerControlsSuperView localVideoViewPlayerControlsSuperView = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);
        if (localVideoViewPlayerControlsSuperView != null)
            localVideoViewPlayerControlsSuperView.detachPost();
        VideoViewVideoLoadingImage localVideoViewVideoLoadingImage = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);
        if (localVideoViewVideoLoadingImage != null)
            localVideoViewVideoLoadingImage.detachPost();
    }

    /**
     * suspendPlayer and resumeFromSuspend are meant to be paired; resuming restores active but
     * does not restart playback.
     */
    public final void suspendPlayer()
    {
        this.active = false;
        pausePlayer();
    }

    public final void resumeFromSuspend()
    {
        this.active = true;
        if (this.resumePending)
        {
            this.resumePending = false;
            // Runs once per pending fallback, one second after resuming, through a new Handler on
            // the calling thread.
            new Handler().postDelayed(new PlayerControlsRefresher(this), 1000L);
        }
    }

    /**
     * This is the parameterless OverlayController callback, not a layout pass; it pauses playback
     * and asks the listener to share, and it does nothing without a listener.
     */
    @Override
    public final void onLayout()
    {
        if (this.playerListener != null)
        {
            pausePlayer();
            this.playerListener.onShareRequested();
        }
    }

    /**
     * Connects the player's playback events to a ContainerPlayerListener and makes this view the
     * listener of the controls superview.
     */
    @Override
    protected void onFinishInflate()
    {
        PlaylistController localVodioVideoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        localVodioVideoPlayer.addPlaybackListener(new ContainerPlayerListener(this, localVodioVideoPlayer));
        VideoViewPlayerControlsSuperView localVideoViewPlayerControlsSuperView = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);
        localVideoViewPlayerControlsSuperView.setControlsListener(this);
    }
}
