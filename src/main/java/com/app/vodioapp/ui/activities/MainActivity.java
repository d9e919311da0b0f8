/*
 * Main channel-browsing screen: a pager of channels with a swipeable header, a side drawer, a
 * quick-navigation overlay, a top ad banner and a one-time tutorial overlay. Much of its state is
 * static and shared with other activities: the current account, channel manager, ad and in-app
 * managers, the pager, the active listener and the list of open activities. onResume does most of
 * the work: it reloads the account, rebuilds the ChannelManager when the account changes, wires
 * the pager on first resume, and then either opens a pending message or launches the active
 * channel's video. Lifecycle callbacks register and unregister this instance as the active
 * listener and as a channel, connectivity and observer target.
 */
package com.app.vodioapp.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.Account;
import com.app.channel.AccountType;
import com.app.channel.InAppManager;
import com.app.channel.MediaService;
import com.app.channel.SocialAccount;
import com.app.common.ActivityResultCallback;
import com.app.common.ActivityResultHandler;
import com.app.common.RatingPrompt;
import com.app.common.ResultListener;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.tracking.SessionTracker;
import com.app.vodioapp.ui.adapters.ChannelPagerAdapter;
import com.app.vodioapp.ui.ads.AdManager;
import com.app.vodioapp.ui.ads.BitmapCache;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelManager;
import com.app.vodioapp.ui.ads.PageVisibilityListener;
import com.app.vodioapp.ui.ads.TutorialListener;
import com.app.vodioapp.ui.ads.TutorialManager;
import com.app.vodioapp.ui.ads.ViewStateListener;
import com.app.vodioapp.ui.controls.ChannelsHeaderView;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;
import com.app.vodioapp.ui.controls.ChannelsViewPager;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.controls.OptionsControl;
import com.app.vodioapp.ui.controls.QuickNavigationButton;
import com.app.vodioapp.ui.controls.ShowcaseOverlay;
import com.app.vodioapp.ui.listeners.ActivityStateListener;
import com.app.vodioapp.ui.listeners.ActivityStateObservable;
import com.app.vodioapp.ui.listeners.Initializable;
import com.app.vodioapp.ui.listeners.ItemSelectionListener;
import com.app.vodioapp.ui.listeners.LegacyListener;
import com.app.vodioapp.ui.listeners.ViewCallback;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.logging.core.Logger;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes part in many callback contracts at once. onOpen and onClose toggle header swiping,
 * onViewReady opens quick navigation, and onSelect, onClear and onHide come back from that
 * navigation view.
 */
public class MainActivity extends FragmentActivity implements DrawerLayout.DrawerListener, ActivityResultHandler,
        ConnectivityListener, PageVisibilityListener, ViewStateListener, TutorialListener, ActivityStateObservable,
        Initializable, LegacyListener, ViewCallback, ItemSelectionListener {

    /**
     * Static, so callbacks registered through handleResult are shared by every instance and stay
     * until canHandle removes them.
     */
    private static List resultListeners = new ArrayList();
    private static ActivityStateObservable activeListener;
    /**
     * Refreshed from SplashActivity.getAppConfig() on every onResume. Compared by identity there
     * to decide whether channels must be rebuilt.
     */
    static MediaService currentAccount = null;
    QuickNavigationButton quickNavButton;
    /**
     * Static pointer to the pager of whichever instance resumed last; onDestroy clears it only if
     * it still belongs to the dying instance.
     */
    static ChannelsViewPager channelsPager;
    private static BitmapCache sharedState;
    private static InAppManager inAppManager;
    private static ChannelManager channelManager = null;
    private static TutorialManager tutorialState = null;
    private static AdManager adManager = null;
    /**
     * Consumed once by the next onResume, which resets it to false before deciding whether to open
     * billing.
     */
    public static Boolean openBillingOnResume = false;

    /**
     * Minimum horizontal travel in raw touch pixels between down and up over the header that
     * counts as a swipe.
     */
    private static int swipeThreshold = 70;
    /**
     * -1 means no ACTION_DOWN has been recorded inside the header since the last touch outside it.
     */
    private float touchStartX = -1;
    private float touchEndX = -1;
    /**
     * False until the first onResume, and while a page listener has called onOpen;
     * dispatchTouchEvent then swallows every touch.
     */
    private boolean swipeEnabled = false;

    static List activeActivities = new ArrayList();
    ChannelsHeaderView headerView;
    ChannelsHeaderView secondaryHeaderView;
    DrawerLayout drawerLayout;
    View drawerView;
    private VideoActivityManager menuController;
    ShowcaseOverlay tutorialOverlay;
    private OptionsControl optionsControl;
    boolean navigationBusy;

    /**
     * Screen rectangle of the header, computed on the first touch and dropped on configuration
     * change so it is measured again.
     */
    private Rect headerBounds;
    /**
     * True from onCreate until the end of the first onResume, so the pager and headers are wired
     * exactly once per instance unless channels are rebuilt.
     */
    private boolean firstResume;
    /**
     * Channel restored from the saved state; showFrontChannel uses it once and then clears it.
     */
    private ChannelController pendingChannel;

    /**
     * Returns the first label of the current account's channels whose type equals accountType, or
     * null if none matches. currentAccount must already be set, since it is dereferenced without a
     * check.
     */
    public static SocialAccount findChannelFor(AccountType accountType) {
        for (Account account : (List<Account>) currentAccount.getType().getChannels()) {
            SocialAccount socialAccount = account.getLabel();
            if (socialAccount != null && socialAccount.getType() == accountType) {
                return socialAccount;
            }
        }

        return null;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    public static void initAccountManager(Context context) {
        inAppManager = new InAppManager(context);
    }

    public static void initAdManager(Context context, MediaService mediaService) {
        adManager = new AdManager(context, mediaService);
    }

    public static void attachAccount(MediaService mediaService) {
        inAppManager.initialize(mediaService);
    }

    /**
     * Makes the observable the one that pauseActiveListener and resumeActiveListener address, and
     * records it once in activeActivities; indexOf prevents duplicates when onCreate, onStart and
     * onResume all call this.
     */
    public static void setActiveListener(ActivityStateObservable observable) {
        activeListener = observable;
        if (activeActivities.indexOf(observable) < 0) {
            activeActivities.add(observable);
        }
    }

    /**
     * The flag is read as a connection state: false attaches the shared no-internet view to the
     * pager container, and true removes it. onResume passes Connectivity.isConnected, so being
     * offline shows the view.
     */
    private void setNoInternetVisible(boolean visible) {
        RelativeLayout fragmentContent = (RelativeLayout) findViewById(R.id.main_activity_pager_container);
        NoInternetView internetView = NoInternetView.getInstance(getBaseContext());
        if (!visible) {
            if (fragmentContent != null && internetView != null) {
                internetView.attachTo(fragmentContent);
            }
        } else if (internetView != null) {
            internetView.removeFromParent();
        }
    }

    public static MediaService getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Clears only when the given observable is the current one, so a pausing activity cannot drop
     * a newer activity that has already registered.
     */
    public static void clearActiveListener(ActivityStateObservable observable) {
        if (activeListener != null && activeListener.equals(observable)) {
            activeListener = null;
        }
    }

    /**
     * Does nothing to the list directly. It posts a RemoveItemTask for the activity to a new
     * Handler, so the task runs after the current callback returns.
     */
    public static void registerActivity(ActivityStateObservable activity) {
        if (activeActivities != null) {
            new Handler().post(new RemoveItemTask(activity));
        }
    }

    public static ChannelManager getChannelManager() {
        return channelManager;
    }

    public static TutorialManager getTutorialState() {
        return tutorialState;
    }

    /**
     * Initializes the in-app manager lazily on first access, once both the manager and an account
     * exist. Otherwise it returns the manager as is, which may be null before initAccountManager.
     */
    public static InAppManager getAccountManager() {
        if (inAppManager != null && !inAppManager.isInitialized() && currentAccount != null) {
            inAppManager.initialize(currentAccount);
        }
        return inAppManager;
    }

    public static ActivityStateObservable getActiveListener() {
        return activeListener;
    }

    /**
     * Casts every entry to Activity and finishes it, then empties the list. Entries that are not
     * activities would throw here.
     */
    public static void finishAllActivities() {
        for (ActivityStateObservable activity : (List<ActivityStateObservable>) activeActivities) {
            ((Activity) activity).finish();
        }
        activeActivities.clear();
    }

    /**
     * Calls onOpen on the active listener, which for this activity disables header swiping before
     * another screen is opened. The listener must also implement PageVisibilityListener or the
     * cast fails.
     */
    public static void pauseActiveListener() {
        if (activeListener != null) {
            ((PageVisibilityListener) activeListener).onOpen();
        }
    }

    /**
     * Counterpart of pauseActiveListener: onClose re-enables swiping on a MainActivity listener.
     */
    public static void resumeActiveListener() {
        if (activeListener != null) {
            ((PageVisibilityListener) activeListener).onClose();
        }
    }

    public static ChannelPagerAdapter getPagerAdapter() {
        return channelsPager != null ? channelsPager.getChannelAdapter() : null;
    }

    /**
     * Created on the first call and reused by every later caller.
     */
    public static BitmapCache getSharedState() {
        if (sharedState == null) {
            sharedState = new BitmapCache();
        }
        return sharedState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String channelId;

        // Registered before super.onCreate so that fragments restored during it can already reach
        // this activity through getActiveListener.
        setActiveListener(this);

        firstResume = true;

        pendingChannel = null;
        // The front channel id is read, and removed from the bundle, before super.onCreate passes
        // the bundle on. The id only becomes a channel if the static channelManager survived, for
        // example across a rotation in the same process.
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getString("front_channel_id");
            if (channelId != null && channelManager != null) {
                pendingChannel = channelManager.getChannelById(channelId);
            }

            if (channelId != null) {
                savedInstanceState.remove("front_channel_id");
            }
        }

        super.onCreate(savedInstanceState);

        // Only a fresh launch may show the rating prompt, not a recreation after rotation or
        // process restore.
        if (savedInstanceState == null) {
            RatingPrompt.showIfNeeded(getBaseContext());
        }

        // Replaces the shared tutorial manager on every creation, and this instance listens for
        // its steps through onTutorialStep.
        tutorialState = new TutorialManager(getBaseContext());
        tutorialState.addListener(this);
        setContentView(R.layout.activity_main);

        initQuickNavigation();

        optionsControl = (OptionsControl) findViewById(R.id.main_activity_options);

        LayoutInflater headerInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and placed as the action bar's custom view; the
        // home icon is hidden so the header takes the whole bar.
        headerView = (ChannelsHeaderView) headerInflater.inflate(R.layout.control_channels_header, null);
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(headerView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        final View headerTopView = headerView.findViewById(R.id.header_slide);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(this);
        secondaryHeaderView = (ChannelsHeaderView) findViewById(R.id.main_activity_secondary_header);

        drawerView = findViewById(R.id.left_drawer);
        View btnMenu = headerView.findViewById(R.id.menu_btn);
        btnMenu.setOnClickListener(new DrawerToggleListener(this));
    }

    @Override
    protected void onDestroy() {
        registerActivity(this);
        if (headerView != null) {
            headerView.detach();
        }

        if (secondaryHeaderView != null) {
            secondaryHeaderView.detach();
        }

        ChannelsQuickNavigationView navigationView = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
        if (navigationView != null) {
            navigationView.unbindItems();
        }

        if (channelsPager != null && channelsPager == findViewById(R.id.pager)) {
            channelsPager = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (channelManager != null) {
            channelManager.clearListener(this);
        }

        Connectivity.removeListener(this);
        if (menuController != null) {
            menuController.deactivateAll();
        }

        clearActiveListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The empty branch means the drawer is closed only when the channel manager exists,
        // reports changes, and the drawer is open, so fresh channel content is visible on return.
        if (channelManager == null || !channelManager.isChanged() || drawerLayout == null || !drawerLayout.isDrawerOpen(drawerView)) {
        }
        else {
            drawerLayout.closeDrawer(drawerView);
        }

        hideLoadingBar();

        MediaService previousAccount = currentAccount;
        boolean channelsRecreated = false;
        currentAccount = SplashActivity.getAppConfig();
        optionsControl.refresh();

        // A new ChannelManager is built when an account exists and either no manager exists (first
        // run, or after resetAccountState) or the account object differs from the previous one.
        // Otherwise the ad manager and account attachment are refreshed for the current account.
        if (currentAccount != null && channelManager == null || (currentAccount != null && currentAccount != previousAccount)) {
            channelManager = new ChannelManager(getBaseContext());
            channelManager.setChannels(currentAccount.getBundle().getChannels());
            channelsRecreated = true;
            if (channelManager != null) {
                channelManager.setListener(this);
            }
        }
        else {
            MainActivity.initAdManager(this, currentAccount);
            MainActivity.attachAccount(currentAccount);
        }

        removeQuickNavigationView();

        Connectivity.addListener(this);
        // Listener is added before the first check, so a change in connectivity after this call
        // still reaches onStatusChanged.
        setNoInternetVisible(Connectivity.isConnected(getBaseContext()));
        if (menuController != null) {
            menuController.activateAll();
        }
        Settings.publishInstallAsync(getApplicationContext(), getString(R.string.applicationId));

        setActiveListener(this);
        swipeEnabled = true;

        // Each resumed instance points the shared pager at its own, as onDestroy clears only its
        // own. The pager and headers are wired only on this instance's first resume or after the
        // channels were rebuilt.
        channelsPager = (ChannelsViewPager) findViewById(R.id.pager);
        if (channelsRecreated || firstResume) {
            channelsPager.setOnPageChangeListener(new ChannelsPageChangeListener(this));

            ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
            channelsPager.setAdapter(pagerAdapter);
            channelsPager.setListener(this);

            // Display.getSize is missing on older platforms, where NoSuchMethodError falls back to
            // getWidth. Both headers get the full screen width as their title width.
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize;
            int width = 0;

            try {
                outSize = new Point();
                display.getSize(outSize);
                width = outSize.x;
            }
            catch (NoSuchMethodError nsme) {
                width = display.getWidth();
            }

            if (headerView != null) {
                headerView.setTitleWidth(width);
                headerView.setPager(channelsPager);
            }

            if (secondaryHeaderView != null) {
                secondaryHeaderView.setTitleWidth(width);
                secondaryHeaderView.setPager(channelsPager);
            }

            showFrontChannel();
        }

        // Runs on every resume, after the first-time wiring above, to pick up channel changes made
        // while the activity was in the background.
        initPagerAdapter();
        initQuickNavigation();

        // A pending message takes priority over auto-playing the front channel. The account is
        // reset first so the message is handled once, and the callback runs at once if the account
        // is ready or after fetchMessages otherwise.
        if (currentAccount != null) {
            String pendingMessage = currentAccount.getPendingMessage();
            if (pendingMessage != null) {
                currentAccount.reset();
                ResultListener callback = new MessageOpenCallback(this, pendingMessage);
                ProgressBar progress = (ProgressBar) findViewById(R.id.loading_progress_bar);

                // The progress bar plays the loaded progress animation together with a 200 ms
                // fade-in; hideLoadingBar at the start of the next resume fades it out again.
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);

                AnimationSet set = new AnimationSet(false);
                Animation playlistAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video);
                set.addAnimation(playlistAnimation);
                set.addAnimation(animation);
                progress.startAnimation(set);

                progress.setVisibility(View.VISIBLE);

                if (true == currentAccount.isReady()) {
                    callback.onSuccess(true);
                }
                else {
                    currentAccount.fetchMessages(callback);
                }
            }
            else {
                // Without a pending message, a non-null active channel is opened in VideoActivity
                // at its first video, index 0.
                ChannelController frontChannel = channelManager.createActiveChannel();
                if (frontChannel != null) {
                    Intent contentIntent = new Intent(getBaseContext(), VideoActivity.class);
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putInt("videoIndex", 0);
                    bundleExtra.putString("channelId", frontChannel.getChannelId());

                    contentIntent.putExtras(bundleExtra);
                    getBaseContext().startActivity(contentIntent);
                }
            }
        }

        // Cleared only after all first-resume work, so showFrontChannel and the pager wiring above
        // still see the first resume.
        firstResume = false;

        if (openBillingOnResume) {
            openBillingOnResume = false;

            // Billing opens only when showTrialDialogOnce returns true; otherwise the flag is
            // simply consumed.
            boolean trialStarted = inAppManager.showTrialDialogOnce();
            if (trialStarted) {
                Intent billingIntent = new Intent(getBaseContext(), BillingActivity.class);
                billingIntent.putExtra("OPENED_FROM_SETTINGS", false);
                billingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(billingIntent);
            }
        }

        updateAdBanner();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Needs the pager and its current channel to exist; the id stored here is what onCreate
        // reads back into pendingChannel.
        ChannelController frontChannel = channelsPager.getCurrentChannel();
        savedState.putString("front_channel_id", frontChannel.getChannelId());
    }

    /**
     * Returns true when the manager reported changes and the adapter was rebuilt, and false
     * otherwise. In both cases the manager's change state is reset. onHide relies on the return
     * value to avoid showing the front channel twice.
     */
    private boolean initPagerAdapter() {
        if (channelManager != null) {
            if (channelManager.isChanged()) {
                removeQuickNavigationView();
                ChannelPagerAdapter adapter = new ChannelPagerAdapter(getSupportFragmentManager());
                channelsPager.setAdapter(adapter);
                channelManager.setListener(this);
                showFrontChannel();
                channelManager.reset();
                return true;
            }

            channelManager.reset();
        }
        // Even without changes, a pager still on its first page is moved to the front channel,
        // such as a newly added or restored one.
        if (channelsPager != null && channelsPager.getCurrentItem() == 0) {
            showFrontChannel();
        }

        return false;
    }

    private void removeQuickNavigationView() {
        ChannelsQuickNavigationView channelsQuickNavigationView = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
        if (channelsQuickNavigationView != null) {
            ViewParent parent = channelsQuickNavigationView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(channelsQuickNavigationView);
                // A dropped view never hides itself, so onClear does not come: the button works again.
                navigationBusy = false;
            }
        }
    }

    private void showTutorial() {
        // The tutorial key "10" is marked as shown before the overlay is built, so it appears at
        // most once even if building it throws; both callers catch and log any Throwable.
        if (tutorialState.shouldShow("10")) {
            tutorialState.markShown("10");
            tutorialOverlay = new ShowcaseOverlay(getBaseContext());
            tutorialOverlay.a(getBaseContext().getString(R.string.tutorial_this_is_how_you));

            tutorialOverlay.b(getBaseContext().getString(R.string.tutorial_next_btn));
            tutorialOverlay.a(this);

            LayoutInflater factory = LayoutInflater.from(getBaseContext());
            View tutorialView = factory.inflate(R.layout.control_tutrial_browse_channels, null);
            tutorialOverlay.a(tutorialView);

            tutorialOverlay.a(new TutorialStepListener(this));

            // The overlay goes on the root view of the fragment container's window so it covers
            // the action bar too, and fades in over 300 ms.
            View fragmentContainer = findViewById(R.id.layoutFragmentContainer);
            View rootContainer = fragmentContainer.getRootView();

            ((ViewGroup) rootContainer).addView(tutorialOverlay);

            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);

            tutorialOverlay.startAnimation(animation);
        }
    }

    /**
     * Ends the tutorial after its last step: the overlay fades out and is dropped.
     */
    final void showNextTutorialStep() {
        if (tutorialOverlay != null) {
            tutorialOverlay.b();
            tutorialOverlay = null;
        }
    }

    /**
     * Chooses the channel to show in priority order: a just-added channel, then the channel
     * restored from saved state (used once), then the manager's selected channel. channelManager
     * must be non-null.
     */
    private void showFrontChannel() {
        if (channelManager.getAddedChannel() != null) {
            showChannel(channelManager.getAddedChannel());
        }
        else if (pendingChannel != null) {
            showChannel(pendingChannel);
            pendingChannel = null;
        }
        else if (channelManager.getSelectedChannel() != null) {
            showChannel(channelManager.getSelectedChannel());
        }
    }

    /**
     * Fades the loading bar out over 200 ms; the listener is given the view so it can act on it
     * once the fade ends.
     */
    final void hideLoadingBar() {
        final View progress = findViewById(R.id.loading_progress_bar);
        if (progress != null) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            progress.startAnimation(animation);
            animation.setAnimationListener(new HideViewAfterAnimationListener(progress));
        }
    }


    /**
     * Selection happens right away, and StopTimersRunnable is posted so it runs only after the
     * current call chain has finished.
     */
    private void showChannel(ChannelController channelController) {
        if (channelsPager != null) {
            channelsPager.selectChannel(channelController);
            Runnable runnable = new StopTimersRunnable(this);
            Handler handler = new Handler();
            handler.post(runnable);
        }
    }

    public void onAddChannel(View addButton) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent(getBaseContext(), AddChannelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onSearch(View searchButton) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent(getBaseContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen positions and sizes change with orientation, so the cached header bounds, the
        // button hit rect, the quick-navigation view, the tutorial overlay and the banner are all
        // dropped or rebuilt.
        headerBounds = null;
        if (quickNavButton != null) {
            quickNavButton.resetHitRect();
        }

        removeQuickNavigationView();

        initQuickNavigation();

        if (tutorialOverlay != null) {
            tutorialOverlay.b();
            tutorialOverlay = null;
        }

        updateAdBanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered callback receives the result, and an exception from one is swallowed so
        // the rest still run. A callback added twice runs twice.
        for (ActivityResultCallback callback : (List<ActivityResultCallback>) resultListeners) {
            try {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            catch (Exception ex) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the first open layer in this order: drawer, tutorial overlay,
        // quick-navigation bar. Only when none is open may the ad manager show an ad; if it shows
        // none, the default back handling runs.
        ChannelsQuickNavigationView navigationBar = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);

        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        }
        else if (tutorialOverlay != null) {
            tutorialOverlay.b();
            tutorialOverlay = null;
        }
        else if (navigationBar != null && navigationBar.isOpen()) {
            navigationBar.hide();
        }
        else {
            if (!adManager.showResumeAd(new MainActivityCallbacks(this))) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (menuController != null) {
            menuController.resumeAll();
        }
        // Sessions are tracked from start to stop, and observers added through addObserver are
        // resumed here and paused in onStop.
        SessionTracker.startSession(this);

        setActiveListener(this);
    }

    @Override
    protected void onStop() {
        SessionTracker.endSession(this);
        if (menuController != null) {
            menuController.pauseAll();
        }

        super.onStop();
        // Cleared after super.onStop so the active listener stays this instance for the whole stop
        // sequence, and only if no other activity took it over.
        clearActiveListener(this);
    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {
        try {
            // The tutorial waits for the drawer to close so it does not appear under the open
            // drawer.
            showTutorial();
        }
        catch (Throwable ex) {
            Logger.log("onDrawerClosed showTutrials");
            Logger.logException(ex);
        }
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public final void onStatusChanged(boolean visible, String requestedUrl) {
        setNoInternetVisible(visible);
    }

    @Override
    public final boolean handleResult(ActivityResultCallback listener) {
        // Adds to the static list and returns the list's add result. canHandle below removes one
        // occurrence, returning false if the callback was not registered.
        return resultListeners.add(listener);
    }

    @Override
    public final boolean canHandle(ActivityResultCallback listener) {
        return resultListeners.remove(listener);
    }


    private void initQuickNavigation() {
        // Looked up again on each call because onConfigurationChanged rebuilds the quick
        // navigation; the button is made visible again each time.
        quickNavButton = (QuickNavigationButton) this.findViewById(R.id.main_activity_quick_navigation_btn);
        quickNavButton.setListener(this);
        quickNavButton.setVisibility(View.VISIBLE);
    }

    private void updateAdBanner() {
        Display display = getWindowManager().getDefaultDisplay();
        int pixelHeight = 0;
        int pixelWidth = 0;
        try {
            Point size = new Point();
            display.getSize(size);
            pixelWidth = size.x;
            pixelHeight = size.y;
        }
        catch (java.lang.NoSuchMethodError ignore) {
            pixelWidth = display.getWidth();
            pixelHeight = display.getHeight();
        }

        int orientation = getResources().getConfiguration().orientation;

        // The banner is shown in portrait, or in landscape only when the screen height converts to
        // at least 400 dp. For example, a landscape screen whose height converts to 360 dp hides
        // it, and one whose height converts to 600 dp shows it.
        boolean shouldShowAd = (orientation == Configuration.ORIENTATION_PORTRAIT)
                || (DisplayUtils.pxToDp(pixelHeight, getBaseContext()) >= 400);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.main_activity_ad_bg);
        // Existing children are removed first so repeated calls from onResume and
        // onConfigurationChanged never stack banners.
        adLayout.removeAllViews();

        if (shouldShowAd) {
            View banner = adManager.getTopBanner();
            if (banner != null) {
                adLayout.setVisibility(View.VISIBLE);
                // The container height is the ad manager's banner height in dp converted to
                // pixels, with full width.
                adLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(adManager.getBannerHeight(), this)));
                adLayout.addView(banner);
            }
            else {
                adLayout.setVisibility(View.GONE);
            }
        }
        else {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static boolean isMemoryLow() {
        return false;
    }

    public static void logMemoryUsage() {
        long freeSize = 0L;
        long usedSize = -1L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            usedSize = info.totalMemory() - freeSize;
        }
        catch (Exception e) {
        }

        StringBuilder message = new StringBuilder();
        message.append("memory usedSize = ").append(usedSize / 1024 / 1024).append("MB freeSize ")
                .append(freeSize / 1024 / 1024);
    }

    /**
     * With both cleared, the next onResume that finds an account builds a new ChannelManager and
     * rewires the pager.
     */
    public static void resetAccountState() {
        currentAccount = null;
        channelManager = null;
    }

    @Override
    public final void onViewReady(View view) {
        ChannelsQuickNavigationView quickNavigationView = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
        // Opens quick navigation only when no open is already in progress and the view is absent
        // or closed; navigationBusy is cleared again by onClear or when the view is removed.
        if (!navigationBusy && (quickNavigationView == null || !quickNavigationView.isOpen())) {
            navigationBusy = true;
            ChannelController currentChannel = channelsPager.getCurrentChannel();
            RelativeLayout rootView = (RelativeLayout) findViewById(R.id.layoutFragmentContainer);

            // The view is inflated only once per attachment; it is stretched to the container
            // width and pinned to the bottom, and the bounds of the add-channel and menu buttons
            // are recorded on it.
            if (quickNavigationView == null) {
                quickNavigationView = (ChannelsQuickNavigationView) LayoutInflater.from(MainActivity.this.getBaseContext())
                        .inflate(R.layout.control_quick_navigation, null);
                quickNavigationView.setListener(this);

                if (quickNavigationView != null && rootView != null) {
                    rootView.addView(quickNavigationView);
                    RelativeLayout.LayoutParams navigationParams = (RelativeLayout.LayoutParams) quickNavigationView.getLayoutParams();
                    navigationParams.width = rootView.getWidth();
                    navigationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                quickNavigationView.recordItemBounds(findViewById(R.id.add_channel_btn));
                quickNavigationView.recordItemBounds(findViewById(R.id.menu_btn));
            }

            // Posted so it runs after this callback returns and the new view has been added to the
            // hierarchy.
            ChannelNavHideTask task = new ChannelNavHideTask(this, quickNavigationView, currentChannel, view);
            Handler handler = new Handler();
            handler.post(task);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /* Horizontal swipes over the header move the pager to the neighbouring channel */
        if (swipeEnabled && (!drawerLayout.isDrawerOpen(drawerView))) {
            if (headerBounds == null) {
                int[] headerLocation = new int[2];
                headerView.getLocationOnScreen(headerLocation);
                headerBounds = new Rect(headerLocation[0], headerLocation[1], headerLocation[0] + headerView.getWidth(), headerLocation[1] + headerView.getHeight());
            }

            // Only touches inside the cached header rectangle are tracked. For example, down at x
            // 300 and up at x 200 gives 100, which exceeds 70, so the pager moves to the next
            // channel; down at 200 and up at 300 gives -100 and moves it back one.
            if (headerBounds.contains((int) ev.getX(), (int) ev.getY())) {
                switch (ev.getAction()) {
                    case (MotionEvent.ACTION_DOWN): {
                        touchStartX = ev.getX();
                        break;
                    }
                    case (MotionEvent.ACTION_UP): {
                        // An up without a recorded down inside the header is not treated as a
                        // swipe.
                        if (touchStartX < 0) {
                            return super.dispatchTouchEvent(ev);
                        }

                        touchEndX = ev.getX();

                        float dirX = touchStartX - touchEndX;
                        if (Math.abs(dirX) > swipeThreshold) {
                            int frontChannelIndex = channelsPager.getCurrentItem();
                            if (dirX > 0) {
                                channelsPager.setCurrentItem(frontChannelIndex + 1, true);
                            }
                            else {
                                channelsPager.setCurrentItem(frontChannelIndex - 1, true);
                            }
                        }
                        break;
                    }
                    case (MotionEvent.ACTION_MOVE): {
                        break;
                    }
                }
            }
            else {
                // Leaving the header resets the tracked start, so a swipe must both begin and end
                // inside it.
                touchStartX = touchEndX = -1;
                return super.dispatchTouchEvent(ev);
            }
        }

        // Swipes over the header are still dispatched normally; with swiping disabled, every event
        // is dropped here without reaching any view.
        return swipeEnabled ? super.dispatchTouchEvent(ev) : false;
    }

    @Override
    public final void addObserver(ActivityStateListener observable) {
        // Created on the first observer; the lifecycle callbacks call its resume, pause, activate
        // and deactivate methods only when it exists.
        if (menuController == null) {
            menuController = new VideoActivityManager();
        }
        menuController.addObserver(observable);
    }

    @Override
    public final void removeObserver(ActivityStateListener observer) {
        if (menuController != null) {
            menuController.removeObserver(observer);
        }
    }

    @Override
    public void onDrawerSlide(View view, float v) {
        if (headerView != null) {
            // Passes the drawer's slide offset to the header so it can follow the drawer.
            headerView.onSlide(v);
        }
    }

    @Override
    public final void onClose() {
        swipeEnabled = true;
    }

    @Override
    public final void onOpen() {
        swipeEnabled = false;
    }

    @Override
    public final void onHide() {
        // When initPagerAdapter did not rebuild the adapter, the front channel is shown
        // explicitly. Either way, the add-channel-failed error dialog follows.
        if (!initPagerAdapter()) {
            showFrontChannel();
        }
        new AlertDialogBuilder(this).setPositiveButton(getString(R.string.ok), new DismissDialogListener()).setMessage(getString(R.string.add_channel_failed_to_add)).setTitle(R.string.error).buildAndShow();
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onSelect(ChannelController channelController) {
        showChannel(channelController);
    }

    @Override
    public final void onClear() {
        // Frees quick navigation for the next onViewReady and fades the button back in over 400
        // ms.
        navigationBusy = false;
        quickNavButton.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(400);
        quickNavButton.startAnimation(animation);
    }

    @Override
    public final void onTutorialStep() {
        // A tutorial step closes the drawer if it is open, so the drawer does not hide the step.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    @Override
    public final void onInit() {
        try {
            showTutorial();
        }
        catch (Throwable ex) {
            Logger.log("channelLoadingViewRemoved showTutrials");
            Logger.logException(ex);
        }
    }
}
