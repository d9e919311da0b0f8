/*
 * Plays the videos of one channel one at a time and keeps the player, title, footer, page dots and
 * optional channel strip in step with the shared videoIndex field. onCreate reads a channel id and
 * index from saved state or the intent, looks the channel up, registers this activity with it and
 * builds the views. Next, previous, page-control and index callbacks all go through
 * setCurrentIndex and then rebind the views. applyOrientation switches between a fullscreen
 * landscape layout and a portrait layout with ad banner, info panels and strip, and recomputes the
 * player height. A screen-dim wake lock and the application's cast listener registration are taken
 * in onCreate or onResume and given up in onPause or onDestroy.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.MediaRouteButton;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.UserConfigurationOption;
import com.app.channel.AccountManager;
import com.app.channel.UserSettings;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.app.CastListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.controls.PageDirection;
import com.app.vodioapp.ui.controls.ShowcaseOverlay;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.controls.VideoViewChannelStrip;
import com.app.vodioapp.ui.controls.VideoViewChannelStripHeader;
import com.app.vodioapp.ui.controls.VideoViewPlayerControlsSuperView;
import com.app.vodioapp.ui.controls.VideoViewVerticalFotter;
import com.app.vodioapp.ui.controls.VideoViewVerticalTitle;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.IndexListener;
import com.app.vodioapp.ui.listeners.PageControlListener;
import com.app.vodioapp.ui.listeners.PlayerListener;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.logging.core.Logger;
import com.facebook.UiLifecycleHelper;

/**
 * Activity for watching videos
 */
public class VideoActivity extends BaseActivity implements CastListener, ChannelItemListener, PlayerListener, PageControlListener, IndexListener {

    private VideoViewChannelStripHeader channelStripHeader;
    private ImageButton channelStripToggleButton;
    /**
     * Position of the shown video within channel; assigned only by setCurrentIndex and saved under
     * "videoIndex".
     */
    int videoIndex;
    /**
     * Key handed to getChannelByTitle; saved with instance state so a recreated activity finds the
     * same channel.
     */
    private String channelId;
    /**
     * Set once in onCreate; when the lookup gives null, onCreate finishes before any view uses it.
     */
    VideoPlaylistHost channel;
    private PowerManager.WakeLock wakeLock;
    /**
     * Last orientation passed to applyOrientation; it stays 0 until that first runs, which none of
     * the readers treat as landscape.
     */
    private int orientation;
    /**
     * showVideoOverlay replaces the handler and runnable on every call, after removing the
     * previous pending runnable.
     */
    Handler handler;
    private Runnable hideTitleRunnable;
    /**
     * Assigned only in the portrait branch of applyOrientation, so it stays null until a portrait
     * layout has been applied once.
     */
    private LinearLayout adContainer;
    /**
     * Non-null only while the tutorial is on screen; onBackPressed and dismissTutorial test it.
     */
    ShowcaseOverlay tutorialOverlay;
    /**
     * Stays null unless onCreate found a tall portrait screen or openChannelStrip has run.
     */
    VideoViewChannelStrip channelStrip;
    UiLifecycleHelper uiLifecycleHelper;

    @Override
    protected final int getLayoutId() {
        return R.id.video_player_container;
    }

    @Override
    public final void onVolumeChanged(double volume, boolean mute) {
    }

    @Override
    public final void onIndexSelected(int index) {
        // Unlike next and previous, which animate with a direction, an index selection rebinds
        // every view through showVideoOverlay.
        setCurrentIndex(index);
        showVideoOverlay();
    }

    @Override
    public final void onItemAdded(int index, VideoCell video) {

        // An item arriving at the current position triggers a full rebind, so a video that shows
        // up after the first bind still reaches the player.
        if (index == this.videoIndex) {
            showVideoOverlay();
        }
        if (index + 1 == videoIndex || index - 1 == videoIndex) {
            video.getChannel().isWatched();
        }
    }

    @Override
    public final void onChannelImageLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onPageAttached(final PageControl control) {
        // Any jump forward or back moves only one video: with videoIndex 2 and the control at 5,
        // onNextVideo sets the index to 3 and then moves the control back to 3.
        final int newIndex = control.getSelectedIndex();
        if (newIndex > this.videoIndex) {
            onNextVideo();
        } else if (newIndex < this.videoIndex) {
            onPreviousVideo();
        }
    }

    @Override
    protected final int getRequestCode() {
        // Chosen from the orientation last applied, so the value can change after a rotation.
        return this.orientation == Configuration.ORIENTATION_LANDSCAPE ? 160 : 65;
    }

    @Override
    public final void onRouteAdded() {
        // Route added, removed, session ending and route settled all just refresh the cast and HD
        // button visibility.
        updateButtonVisibility();
    }

    @Override
    public final void onBadgeLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onNextVideo() {

        // At the last item the index stays put and the same video is switched in again: with 5
        // items at index 4, newIndex 5 is not below 5, so index stays 4.
        int newIndex = this.videoIndex + 1;
        VideoCell video;

        if (newIndex < this.channel.getCount()) {

            video = this.channel.getVideo(newIndex);

        } else {

            newIndex = this.videoIndex;
            video = this.channel.getVideo(newIndex);
        }

        // The index is updated before the views so setSelectedIndex at the end reads the new
        // value.
        this.setCurrentIndex(newIndex);

        ((VideoPlayerContainer) this.findViewById(R.id.video_player_container)).switchSource(video, PageDirection.DirectionNext);
        ((VideoViewVerticalFotter) this.findViewById(R.id.video_view_vertical_fotter)).switchPost(video);

        // Runs after the views were already handed the null video; swapItems gets the new index
        // because setCurrentIndex ran first.
        if (video == null) {
            this.channel.swapItems(this.videoIndex, 1);
        }

        ((VideoViewVerticalTitle) this.findViewById(R.id.video_vertical_title)).bindPost(video);
        ((PageControl) this.findViewById(R.id.video_view_page_control)).setSelectedIndex(this.videoIndex);
    }

    @Override
    public final void onBackgroundLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onPreviousVideo() {
        // At index 0 the index stays 0 and the same video is switched in again with the
        // previous-direction transition.
        int newIndex = this.videoIndex - 1;
        VideoCell video;

        if (newIndex >= 0) {
            video = this.channel.getVideo(newIndex);
            // Here swapItems runs before the views are switched, whereas onNextVideo calls it
            // afterwards.
            if (video == null) {
                this.channel.swapItems(newIndex, 1);
            }

        } else {

            newIndex = this.videoIndex;
            video = this.channel.getVideo(newIndex);
        }
        this.setCurrentIndex(newIndex);
        ((VideoPlayerContainer) this.findViewById(R.id.video_player_container)).switchSource(video, PageDirection.DirectionPrev);
        ((VideoViewVerticalFotter) this.findViewById(R.id.video_view_vertical_fotter)).switchPost(video);
        ((VideoViewVerticalTitle) this.findViewById(R.id.video_vertical_title)).bindPost(video);
        ((PageControl) this.findViewById(R.id.video_view_page_control)).setSelectedIndex(this.videoIndex);
    }

    @Override
    public final void onVisibleReady() {
    }

    @Override
    public final void onRouteRemoved() {
        this.updateButtonVisibility();
    }

    @Override
    public final void onItemRemoved() {
    }

    @Override
    public final void onSessionStarted() {
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onLoadingFinished() {
    }

    @Override
    public final void onStateChanged() {
    }

    @Override
    public final void onShareRequested() {
        // Playback is paused before the share chooser opens, so the video does not keep playing
        // behind it.
        final VideoPlayerContainer player = ((VideoPlayerContainer) this.findViewById(R.id.video_player_container));
        player.pausePlayer();
        final VideoCell video = this.channel.getVideo(this.videoIndex);
        VideoActivityManager.showShareChooser(this, video);
    }

    @Override
    public final void onThumbnailLoaded() {
    }

    @Override
    public final void onSessionEnding() {
        this.updateButtonVisibility();
    }

    @Override
    public final void onRouteChangeSettled() {
        this.updateButtonVisibility();
    }

    @Override
    public final void onSourceChanged() {
    }

    @Override
    public final void onRelease() {

        // Opens BillingActivity marked as not opened from settings, in a new task because of
        // FLAG_ACTIVITY_NEW_TASK.
        final Intent intent = new Intent(this, BillingActivity.class);
        intent.putExtra("OPENED_FROM_SETTINGS", false);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the UiLifecycleHelper after the superclass, with a dialog
        // callback for the share flow.
        this.uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback());
    }

    @Override
    public void onBackPressed() {
        // A back press while the tutorial shows only dismisses it; otherwise the ad manager may
        // show an exit ad, and only when it returns false does the activity close here.
        if (this.tutorialOverlay != null) {
            this.dismissTutorial();
        } else if (!MainActivity.getAdManager().showExitAd(new VideoPlaybackListener(this))) {
            this.closeActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Rebuilds the layout for the new orientation in place, keeping the current index and
        // player.
        applyOrientation(newConfiguration.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on while this activity is in the foreground; the lock is acquired here,
        // released in onPause and acquired again in onResume.
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Vodio");
        this.wakeLock.acquire();
        // Created before the layout so onPause, onResume and onDestroy, which call it without a
        // null check, find it set even if onCreate returns early.
        this.uiLifecycleHelper = new UiLifecycleHelper(this, new FacebookSessionCallback());
        this.uiLifecycleHelper.onCreate(savedInstanceState);

        try {
            // If inflation fails the error is logged and the activity finishes before any view or
            // channel setup.
            this.setContentView(R.layout.activity_video);
        } catch (Exception ex) {
            Logger.log("R.layout.activity_video");
            Logger.log(ex);
            this.finish();
            return;
        }

        final com.google.c.a.a.i castManager = VodioApplication.getCastContext();

        // add Chromecast button to toolbar (for portrait/landscape)
        final MediaRouteButton mediaRouteButtonPortrait = (MediaRouteButton) findViewById(R.id.media_route_button);
        castManager.a(mediaRouteButtonPortrait);
        final MediaRouteButton mediaRouteButtonLandscape = (MediaRouteButton) findViewById(R.id.media_route_button_landscape);
        castManager.a(mediaRouteButtonLandscape);

        // orientation is still 0 here, so the portrait cast button is the one that can show.
        updateButtonVisibility();

        // Saved state takes priority over intent extras; both use the keys written by
        // onSaveInstanceState.
        Bundle structuredExtras = savedInstanceState;
        if (structuredExtras == null) {
            structuredExtras = getIntent().getExtras();
        }

        // Any failure here, such as having no extras at all, is logged and finish is called, but
        // execution continues to the null check below.
        try {
            this.channelId = structuredExtras.getString("channelId");
            this.channel = MainActivity.getChannelManager().getChannelByTitle(this.channelId);
            // This activity is handed to the channel with addItem; onDestroy hands it to
            // removeItem.
            channel.addItem(this);
            // Bundle.getInt returns 0 when the key is absent, so a missing index starts at the
            // first video.
            this.setCurrentIndex(structuredExtras.getInt("videoIndex"));
        } catch (Exception ex) {
            Logger.log("Bundle");
            Logger.log(ex);
            finish();
        }

        // Returning here stops the rest of setup from dereferencing a null channel after the catch
        // above.
        if (this.channel == null) {
            this.finish();
            return;
        }

        // Computed before any orientation is applied, so it takes the portrait path;
        // applyOrientation recomputes it with the real orientation.
        computeVideoHeight();

        final VideoPlayerContainer videoPlayer = (VideoPlayerContainer) this.findViewById(R.id.video_player_container);
        // Player events such as next, previous, share and release come back to this activity.
        videoPlayer.setPlayerListener(this);

        // stretch fotter view
        ((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // set pagecontrol listeners and item count
        final PageControl pageControl = (PageControl) this.findViewById(R.id.video_view_page_control);
        pageControl.setPageChangeListener(this);
        // One page per channel item; the count is read once here and not refreshed by onItemAdded.
        pageControl.setNumberOfPages(this.channel.getCount());

        // show video
        this.showVideoOverlay();

        try {
            boolean tutorialActive;
            // The tutorial key is marked shown before the overlay is built, so a failure while
            // building it still does not show it again next time.
            if (MainActivity.getTutorialState().shouldShow("20")) {

                MainActivity.getTutorialState().markShown("20");

                this.tutorialOverlay = new ShowcaseOverlay(this.getBaseContext());
                this.tutorialOverlay.a(this.getBaseContext().getString(R.string.tutorial_this_is_how_you));
                this.tutorialOverlay.b(this.getBaseContext().getString(R.string.tutorial_next_btn));
                this.tutorialOverlay.a(new VideoTutorialListener(this));
                this.tutorialOverlay.a(this);
                ((ViewGroup) this.findViewById(R.id.video_player_container).getRootView()).addView(this.tutorialOverlay);
                final View overlay = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.control_tutrial_browse_videos, null);
                this.tutorialOverlay.a(overlay);
                tutorialActive = true;

            } else {
                tutorialActive = false;
            }

            // Player controls stay locked while the tutorial is up; dismissTutorial unlocks them.
            if (tutorialActive) {
                videoPlayer.lockControls();
            }
        } catch (Throwable ex) {
            Logger.log("Video showTutrial");
            Logger.log(ex);
        }

        // setup channel strip display
        final Display display = getWindowManager().getDefaultDisplay();
        int height;
        // Display.getSize is missing on old API levels and raises NoSuchMethodError there, so the
        // deprecated getHeight is used instead.
        try {
            final Point size = new Point();
            display.getSize(size);
            height = size.y;
        } catch (NoSuchMethodError e) {
            height = display.getHeight();
        }
        final int heightInDP = DisplayUtils.pxToDp(height, this.getBaseContext());

        final Configuration configuration = this.getBaseContext().getResources().getConfiguration();

        // The strip opens at start only on portrait screens taller than 600 dp: 640 dp qualifies,
        // exactly 600 does not. Elsewhere it is set up lazily by openChannelStrip.
        if (heightInDP > 600 && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupChannelStrip();

            if (this.channelStrip != null) {
                this.channelStrip.slideIn();
            }
        }

        // The header is bound on every screen size, so its toggle can open a strip that was not
        // set up here.
        this.channelStripHeader = (VideoViewChannelStripHeader) this.findViewById(R.id.video_view_channel_strip_header);
        this.channelStripHeader.setChannelName(this.channel.getTitle());
        this.channelStripHeader.setListener(new VideoActivityListener(this));
        this.channelStripToggleButton = (ImageButton) this.findViewById(R.id.video_view_channel_strip_header_open_close_btn);
        this.channelStripToggleButton.setBackgroundResource(R.drawable.video_view_channel_strip_open_background_btn);
        this.channelStripToggleButton.setOnClickListener(new VideoClickListener(this));


        // Applied once the strip and header exist, so their visibility, the ad banner and the
        // player height match the starting orientation.
        applyOrientation(this.getBaseContext().getResources().getConfiguration().orientation);

        final Button shareButton = (Button) this.findViewById(R.id.share_button);
        // The share button draws its icon as a glyph from this icon font in the assets.
        final Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/fontawesome-webfont.ttf");
        shareButton.setTypeface(font);
        shareButton.setOnClickListener(new FacebookShareClickListener(this, this));
        final ToggleButton hdButton = (ToggleButton) this.findViewById(R.id.video_player_toolbar_hd_button_vertical);

        // The HD toggle shows the stored HD option only when account status is available;
        // otherwise it keeps its layout default.
        final UserSettings settings = AccountManager.getInstance().getStatus();
        if (settings != null) {
            hdButton.setChecked(settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));
        }

        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        hdButton.setOnCheckedChangeListener(new VideoPlayerCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the wake lock if it is still held.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Only a channel that was found was registered in onCreate, so only then is it
        // unregistered.
        if (this.channel != null) {
            this.channel.removeItem(this);
        }
        // closeActivity may already have run this; releaseResources swallows any exception, so a
        // second pass does no harm.
        this.releaseResources();
        super.onDestroy();
        this.uiLifecycleHelper.onDestroy();
    }

    @Override
    protected void onPause() {

        final VideoPlayerContainer videoPlayer = (VideoPlayerContainer) this.findViewById(R.id.video_player_container);
        // Suspend then pause; onResume undoes this in reverse with resumeFromSuspend then
        // resumePlayer.
        videoPlayer.suspendPlayer();
        videoPlayer.pausePlayer();
        // Cast callbacks stop while in the background; onResume re-adds the listener and refreshes
        // the buttons to catch route changes missed meanwhile.
        VodioApplication.removeListener(this);

        // Releasing here lets the screen turn off while the activity is not in front.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }

        super.onPause();
        this.uiLifecycleHelper.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        this.uiLifecycleHelper.onResume();

        // Wake locks are reference counted by default, so acquiring again on the first onResume,
        // right after onCreate took it, would need two releases.
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }

        final VideoPlayerContainer videoPlayer = (VideoPlayerContainer) this.findViewById(R.id.video_player_container);

        videoPlayer.resumeFromSuspend();
        videoPlayer.resumePlayer();

        VodioApplication.addListener(this);
        this.updateButtonVisibility();

        DisplayUtils.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate in preference to the intent extras.
        outState.putString("channelId", this.channelId);
        outState.putInt("videoIndex", this.videoIndex);

        this.uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Landscape buttons are laid out again on every focus change, gain or loss, and skipped
        // when the superview is absent.
        final VideoViewPlayerControlsSuperView controlsSuperView = (VideoViewPlayerControlsSuperView) this.findViewById(R.id.video_player_container_controls_superview);
        if (controlsSuperView != null) {
            controlsSuperView.layoutLandscapeButtons();
        }
    }

    private void updateButtonVisibility() {

        // Only the button for the current orientation can be visible and the other is always GONE;
        // in landscape with no routes both are GONE.
        boolean routesAvailable = VodioApplication.getRoutes().size() > 0;

        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((MediaRouteButton) this.findViewById(R.id.media_route_button_landscape)).setVisibility(routesAvailable ? View.VISIBLE : View.GONE);
            ((MediaRouteButton) this.findViewById(R.id.media_route_button)).setVisibility(View.GONE);
        } else {
            ((MediaRouteButton) this.findViewById(R.id.media_route_button)).setVisibility(routesAvailable ? View.VISIBLE : View.GONE);
            ((MediaRouteButton) this.findViewById(R.id.media_route_button_landscape)).setVisibility(View.GONE);
        }

        if (VodioApplication.getCastContext().j()) {
            ((ToggleButton) this.findViewById(R.id.video_player_toolbar_hd_button_vertical)).setVisibility(View.VISIBLE);
        } else {
            ((ToggleButton) this.findViewById(R.id.video_player_toolbar_hd_button_vertical)).setVisibility(View.GONE);
        }
    }

    /**
     * Fades out the video's title on the player, 5 s after the video shows; the next video's
     * transition (ViewFadeInListener) fades it in again. The rest of the controls keep their own
     * hide timer.
     */
    final void hideTitle() {
        final View title = this.findViewById(R.id.control_video_player_superview_video_view_title);
        if (title != null) {
            // With fill-after the title keeps alpha 0 once the 300 ms fade ends instead of
            // snapping back to visible.
            final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            title.startAnimation(animation);
        }
    }

    final void dismissTutorial() {

        // applyOrientation calls this on every landscape switch, so with no tutorial only the
        // controls are unlocked.
        if (this.tutorialOverlay != null) {
            this.tutorialOverlay.b();
            // Clearing the field makes later back presses go to the exit path instead of
            // dismissal.
            this.tutorialOverlay = null;
        }

        ((VideoPlayerContainer) this.findViewById(R.id.video_player_container)).unlockControls();
    }

    // sets up the channel strip if needed and slides it in when collapsed
    static void openChannelStrip(VideoActivity activity) {
        // Lazily builds the strip on first open, for screens where onCreate skipped it; it slides
        // in only when currently collapsed.
        if (activity.channelStrip == null) {
            activity.setupChannelStrip();
        }
        if (activity.channelStrip != null && activity.channelStrip.isCollapsed()) {
            activity.channelStrip.slideIn();
        }
    }

    private void setCurrentIndex(int index) {
        // The single place videoIndex changes; every change is also passed to channel.removeAt and
        // to the strip's selection.
        this.videoIndex = index;

        if (this.channel != null) {
            this.channel.removeAt(this.videoIndex);
        }

        if (this.channelStrip != null) {
            this.channelStrip.selectChannel(this.videoIndex);
        }
    }

    @SuppressLint("NewApi")
    private void applyOrientation(int nextOrientation) {

        // Stored first so updateButtonVisibility and computeVideoHeight below read the new
        // orientation.
        this.orientation = nextOrientation;

        final VideoViewVerticalFotter postDetails = (VideoViewVerticalFotter) this.findViewById(R.id.video_view_vertical_fotter);
        final VideoViewVerticalTitle videoTitle = (VideoViewVerticalTitle) this.findViewById(R.id.video_vertical_title);
        final PageControl pageControl = (PageControl) this.findViewById(R.id.video_view_page_control);
        final View postTopGlow = this.findViewById(R.id.video_view_player_top_glow);
        final VideoPlayerContainer container = ((VideoPlayerContainer) this.findViewById(R.id.video_player_container));
        this.updateButtonVisibility();

        if (nextOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (this.adContainer != null) {
                this.adContainer.setVisibility(View.GONE);
            }

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // A rotation to landscape ends the tutorial and unlocks the controls.
            this.dismissTutorial();

            postDetails.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);
            pageControl.setVisibility(View.GONE);
            postTopGlow.setVisibility(View.GONE);
            if (this.channelStrip != null) {
                this.channelStrip.setVisibility(View.GONE);
            }
            if (this.channelStripHeader != null) {
                this.channelStripHeader.setVisibility(View.GONE);
            }

            MainActivity.getTutorialState().markShown("30");

        } else if (nextOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // The banner container is emptied before adding, so repeated portrait switches never
            // add the banner twice.
            adContainer = (LinearLayout) this.findViewById(R.id.video_activity_ad_bg);
            adContainer.removeAllViews();
            View banner = MainActivity.getAdManager().getBottomBanner();

            if (banner != null) {
                adContainer.setVisibility(View.VISIBLE);
                // The banner height comes from the ad manager in dp and is converted to pixels for
                // the layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(MainActivity.getAdManager().getBannerHeight(), this));
                adContainer.setLayoutParams(params);
                adContainer.addView(banner);
            } else {
                adContainer.setVisibility(View.GONE);
            }

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            postDetails.setVisibility(View.VISIBLE);
            videoTitle.setVisibility(View.VISIBLE);
            pageControl.setVisibility(View.VISIBLE);
            postTopGlow.setVisibility(View.VISIBLE);
            // A collapsed strip stays hidden; only an open strip is shown again.
            if (this.channelStrip != null && !this.channelStrip.isCollapsed()) {
                this.channelStrip.setVisibility(View.VISIBLE);
            }
            if (this.channelStripHeader != null) {
                this.channelStripHeader.setVisibility(View.VISIBLE);
            }
        }

        final int height = this.computeVideoHeight();

        // In landscape the height is MATCH_PARENT (-1), so this block runs only for portrait
        // heights.
        if (height > 0) {

            final Display display = getWindowManager().getDefaultDisplay();
            int screenHeightPixels;

            try {

                final Point size = new Point();
                display.getSize(size);
                screenHeightPixels = size.y;

            } catch (NoSuchMethodError e) {

                screenHeightPixels = display.getHeight();
            }

            final int heightLeft = screenHeightPixels - height;
            final int heightLeftDp = DisplayUtils.pxToDp(heightLeft, this.getBaseContext());

            // The glow is hidden when less than 300 dp remains below the player; for example a
            // 1080 by 1920 screen leaves 1920 - 607 = 1313 px to convert.
            if (heightLeftDp < 300) {
                postTopGlow.setVisibility(View.GONE);
            }

            new StringBuilder("heightLeft ").append(heightLeft)
                    .append(" height ").append(screenHeightPixels)
                    .append(" heightLeftDP ").append(heightLeftDp);
        }

        if (container != null) {
            // The controls receive the raw orientation constant to pick their layout.
            container.setControlsMode(nextOrientation);
        }

        this.refreshNoInternetView();
    }

    final void setupChannelStrip() {

        // The layout may lack the strip view, so the field can stay null; every use null-checks
        // it.
        this.channelStrip = (VideoViewChannelStrip) this.findViewById(R.id.video_veritcal_channel_strip);

        if (this.channelStrip != null) {

            this.channelStrip.setVisibility(View.VISIBLE);
            this.channelStrip.setChannelList(this.channel);
            this.channelStrip.setStripListener(this);
            // Highlights the playing video's entry when the strip is first filled.
            this.channelStrip.selectChannel(this.videoIndex);
        }
    }

    private void showVideoOverlay() {

        // A full rebind of the current video with no transition, unlike the direction-based
        // switchSource in next and previous.
        VideoCell video = this.channel.getVideo(this.videoIndex);

        if (video == null) {
            this.channel.swapItems(this.videoIndex, 1);
        }

        final VideoPlayerContainer player = ((VideoPlayerContainer) this.findViewById(R.id.video_player_container));

        player.setSource(video);

        ((VideoViewVerticalFotter) findViewById(R.id.video_view_vertical_fotter)).bindPost(video);
        ((PageControl) this.findViewById(R.id.video_view_page_control)).setSelectedIndex(this.videoIndex);

        ((VideoViewVerticalTitle) this.findViewById(R.id.video_vertical_title)).setPost(video);
        ((VideoViewVerticalTitle) this.findViewById(R.id.video_vertical_title)).setTitle(this.channel);

        // Cancelling the old timer means only the latest video's title fades: selections at 0 s
        // and 3 s leave one timer, firing at 8 s.
        if (this.handler != null && this.hideTitleRunnable != null) {
            this.handler.removeCallbacks(this.hideTitleRunnable);
        }
        // Handler() binds to the calling thread's looper, here the main thread, so the runnable
        // runs on the UI thread.
        this.handler = new Handler();
        this.hideTitleRunnable = new VideoPreloadRunnable(this);
        this.handler.postDelayed(hideTitleRunnable, 5000L);
    }

    @SuppressLint("NewApi")
    private int computeVideoHeight() {
        int height;

        final Display display = getWindowManager().getDefaultDisplay();

        int screenWidthPixels;
        int screenHeightPixels;
        try {
            final Point size = new Point();
            display.getSize(size);
            screenWidthPixels = size.x;
            screenHeightPixels = size.y;
        } catch (NoSuchMethodError e) {
            screenWidthPixels = display.getWidth();
            screenHeightPixels = display.getHeight();
        }

        // 0.5625 is 9/16, so the portrait player is width times 9/16, capped at the screen height:
        // a 1080 px wide screen gives 607 (607.5 truncated).
        final double ratio = 0.5625;
        final int rationalHeight = (int) (screenWidthPixels * ratio);

        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (rationalHeight <= screenHeightPixels) {
            height = rationalHeight;
        } else {
            height = screenHeightPixels;
        }

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.findViewById(R.id.video_player_container).getLayoutParams();
        // The existing layout params object is changed in place to the fixed height; a landscape
        // result of MATCH_PARENT lets the player fill the screen.
        layoutParams.weight = -1.0F;
        layoutParams.height = height;

        // Returns -1 in landscape, which is why applyOrientation tests height > 0.
        return height;
    }

    private void releaseResources() {
        // Every failure is swallowed; when the strip was never set up, releaseAdapter throws on
        // null after the player and footer have already been released.
        try {
            final VideoPlayerContainer videoPlayer = (VideoPlayerContainer) this.findViewById(R.id.video_player_container);
            if (videoPlayer != null) {
                videoPlayer.releaseViews();
            }
            final VideoViewVerticalFotter postDetails = (VideoViewVerticalFotter) this.findViewById(R.id.video_view_vertical_fotter);
            if (videoPlayer != null) {
                postDetails.detachPost();
            }
            this.channelStrip.releaseAdapter();
        } catch (Exception ex) {
        }
    }

    final void closeActivity() {
        // Sets MainActivity's openBillingOnResume flag, then releases the views before finish;
        // onDestroy calls releaseResources again.
        MainActivity.openBillingOnResume = true;
        this.releaseResources();
        this.finish();
    }
}
