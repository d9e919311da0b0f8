/*
 * Lets the user pick a channel bundle and see its channels. onCreate takes a preselected bundle id
 * from the saved state or the intent extras, inflates a hidden layout behind an animated progress
 * bar and calls loadChannels, which hands a callback to AccountManager. updateLayoutForOrientation
 * makes the horizontal or the vertical selector the activeBundleView and registers this activity
 * as its binder. onBundlesLoaded fills that selector and selects a bundle, and bindData points the
 * list adapter at the chosen bundle. The static selectedChannelId carries the choice to later
 * instances.
 */
package com.app.vodioapp.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.Feed;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.adapters.AddChannelAdapter;
import com.app.vodioapp.ui.ads.ChannelManager;
import com.app.vodioapp.ui.ads.ViewStateListener;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleHorizontal;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleVertical;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.listeners.DataBinder;
import com.app.vodioapp.ui.listeners.DataSource;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.List;

public class AddChannelActivity extends BaseActivity implements ViewStateListener, DataBinder {

    /**
     * Static, so it outlives the activity. It is set from the "bundle" extra and by bindData, and
     * onBundlesLoaded reads it to reselect a bundle.
     */
    static String selectedChannelId = null;
    /**
     * Only tested for null here: when it is set, each layout update posts an AddChannelRunnable
     * after 500 ms.
     */
    protected List channels;
    AddChannelAdapter adapter;
    /**
     * The selector that matches the current orientation. It stays null until
     * updateLayoutForOrientation first runs, so onBundlesLoaded dereferences it only after that.
     */
    DataSource activeBundleView;
    /**
     * Compared by reference in bindData, so binding the same object again changes nothing.
     */
    private Feed selectedChannel;
    private ListView listView;
    private AddChannelSelectBundleHorizontal horizontalBundleView;
    private AddChannelSelectBundleVertical verticalBundleView;
    private View rootView;
    private View horizontalArrow;
    private View verticalArrow;

    // Shows the loaded bundles and selects the previously chosen one, or the first one.
    static void onBundlesLoaded(AddChannelActivity activity, List bundles) {

        activity.activeBundleView.setItems(bundles);

        Feed selected = null;

        // With a remembered id, the list is scanned for a feed whose getKey equals it, and an id
        // that matches no key selects nothing even if bundles exist. Without an id, the first
        // bundle is chosen; for example, [A, B] selects A, and an empty list selects nothing.
        if (selectedChannelId != null) {
            for (Feed feed : (List<Feed>) bundles) {
                if (feed.getKey().equals(selectedChannelId)) {
                    selected = feed;
                }
            }
        } else if (bundles.size() > 0) {
            selected = (Feed) bundles.get(0);
        }

        if (selected != null) {
            activity.activeBundleView.setData(selected);
        }
    }

    /**
     * Runs on every focus change and configuration change. Landscape shows the vertical selector
     * and arrow, portrait shows the horizontal pair, and the other pair is hidden.
     */
    private void updateLayoutForOrientation() {

        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activeBundleView = this.verticalBundleView;

            this.horizontalBundleView.setVisibility(View.GONE);
            this.verticalBundleView.setVisibility(View.VISIBLE);

            this.horizontalArrow.setVisibility(View.GONE);
            this.verticalArrow.setVisibility(View.VISIBLE);
        } else {
            this.activeBundleView = this.horizontalBundleView;

            this.horizontalBundleView.setVisibility(View.VISIBLE);
            this.verticalBundleView.setVisibility(View.GONE);

            this.horizontalArrow.setVisibility(View.VISIBLE);
            this.verticalArrow.setVisibility(View.GONE);
        }

        // The params come from the selector's getData. Landscape makes the selector a 200 dp wide,
        // full-height column, and portrait makes it a 185 dp tall, full-width strip.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activeBundleView.getData();

        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            params.width = DisplayUtils.dpToPx(200, getBaseContext());
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {

            params.height = DisplayUtils.dpToPx(185, getBaseContext());
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        // Set on each call, so whichever selector has just become active has this activity as its
        // DataBinder.
        this.activeBundleView.setBinder(this);

        if (this.channels != null) {

            // The Handler binds to the looper of the calling thread, and the runnable is scheduled
            // only when channels is non-null.
            final Handler refreshHandler = new Handler();

            refreshHandler.postDelayed(new AddChannelRunnable(AddChannelActivity.this), 500);
        }

    }

    final void loadChannels() {

        // The provider named "vodio" loads bundles with loadFriends. Every other provider
        // uses refresh, each with its own callback.
        if (!AccountManager.getInstance().getAccountId().equals("vodio")) {

            // getAccountId must not return null, since equals is called on its result. A new
            // callback object is built for each load.
            ChannelListCallback callback = new ChannelListCallback(this,
                    AddChannelActivity.this);

            AccountManager.getInstance().refresh(callback);
        } else {

            AddChannelCallback callback = new AddChannelCallback(this,
                    AddChannelActivity.this);

            AccountManager.getInstance().loadFriends(callback);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.id.add_channel_parent_view;
    }

    @Override
    public final void bindData(Feed newChannel) {
        // Re-selecting the current bundle does not reset the list. A new bundle switches the
        // adapter, scrolls back to the first row and stores its key statically for the next open.
        if (this.selectedChannel != newChannel) {

            adapter.setBundle(newChannel);
            listView.setSelectionFromTop(0, 0);


            AddChannelActivity.selectedChannelId = newChannel.getKey();
            this.selectedChannel = newChannel;
        }
    }

    @Override
    protected final int getRequestCode() {

        return 111;
    }

    @Override
    public final void onHide() {

        // Resets MainActivity's channel manager if one exists, then shows an error dialog whose OK
        // button uses an OkDialogListener.
        final ChannelManager channelManager = MainActivity.getChannelManager();
        if (channelManager != null) {
            channelManager.reset();
        }

        new AlertDialogBuilder(AddChannelActivity.this)
                .setPositiveButton(this.getString(R.string.ok), new OkDialogListener())
                .setMessage(this.getString(R.string.add_channel_failed_to_add))
                .setTitle(R.string.error).buildAndShow();
    }

    @Override
    public final void onShow() {
        // Unlike onHide, the OK button here gets a FinishDialogListener built with this activity.
        new AlertDialogBuilder(AddChannelActivity.this)
                .setPositiveButton(this.getString(R.string.ok),
                        new FinishDialogListener(AddChannelActivity.this))
                .setMessage(this.getString(R.string.add_channel_failed_to_remove))
                .setTitle(R.string.error).buildAndShow();
    }

    @Override
    public final void clear() {
        try {
            if (rootView != null && (rootView == null || rootView.getVisibility() != View.VISIBLE)) { // visible

                // Fades the content in over 300 ms while the progress bar fades out over the same
                // 300 ms, and HideViewOnEndListener receives the bar for when its fade ends. Any
                // exception in these steps is ignored.
                rootView.setVisibility(android.view.View.VISIBLE);
                AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
                anim2.setDuration(300);
                rootView.startAnimation(anim2);

                final View actionBarCenterProgressBar = findViewById(R.id.add_channel_progress_bar);

                if (actionBarCenterProgressBar != null) {
                    final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(300);

                    actionBarCenterProgressBar.startAnimation(anim);

                    anim.setAnimationListener(new HideViewOnEndListener(
                            actionBarCenterProgressBar));
                }
            }
        } catch (Exception e) {
            // Ignore
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-run so that the selector matching the new orientation becomes active and is resized.
        updateLayoutForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The current account, its bundle and its channel list must all be non-null, because each
        // is dereferenced before super.onCreate runs.
        List f = MainActivity.getCurrentAccount().getBundle().getChannels();

        new StringBuilder().append("AddChannelActivity ").append(f.size());

        super.onCreate(savedInstanceState);

        // Saved state takes precedence, and the intent extras are used on first launch. A missing
        // bundle throws inside the try and is ignored, and an id of one character or less keeps
        // the static selection.
        Bundle extrasBundle = savedInstanceState;

        if (savedInstanceState == null) {
            extrasBundle = this.getIntent().getExtras();
        }

        try {
            final String addedBundleId = (String) extrasBundle.getString("bundle");
            if (addedBundleId != null && addedBundleId.length() > 1) {
                AddChannelActivity.selectedChannelId = addedBundleId;
            }
        } catch (Exception e) {
        }


        // On failure, the resource name and the throwable go to com.b.a.a_2.a and the activity
        // finishes before any view is looked up.
        try {
            setContentView(R.layout.activity_add_channel);
        } catch (Throwable t) {
            com.b.a.a_2.a("R.layout.activity_add_channel");
            com.b.a.a_2.a(t);
            finish();
            return;
        }


        final ProgressBar actionBarCenterProgressBar = (ProgressBar) findViewById(R.id.add_channel_progress_bar);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        // AnimationSet(false) lets each child keep its own interpolator, so progress_video and the
        // 200 ms fade-in run together unchanged.
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),
                R.drawable.progress_video));
        animationSet.addAnimation(alphaAnimation);
        actionBarCenterProgressBar.startAnimation(animationSet);


        final TitleControl titleControl = (TitleControl) findViewById(R.id.add_channel_title);

        titleControl.setTitle(this.getBaseContext().getString(R.string.customize_channels));

        this.rootView = findViewById(R.id.control_add_channel_activity_root);
        // Content stays invisible until clear fades it in.
        this.rootView.setVisibility(View.INVISIBLE);

        this.listView = (ListView) findViewById(R.id.lstItems);
        this.listView = (ListView) findViewById(R.id.lstItems);
        this.listView.setDividerHeight(2);
        this.listView.setDivider(null);

        this.adapter = new AddChannelAdapter(getBaseContext());
        listView.setAdapter(this.adapter);

        verticalBundleView = (AddChannelSelectBundleVertical) findViewById(R.id.add_channel_select_bundle_vertical);

        horizontalBundleView = (AddChannelSelectBundleHorizontal) findViewById(R.id.add_channel_select_bundle_horizontal);

        this.horizontalArrow = findViewById(R.id.add_channel_select_bundle_horizontal_arrow);
        this.verticalArrow = findViewById(R.id.add_channel_select_bundle_vertical_arrow);

        // Both selectors and both arrows start hidden; updateLayoutForOrientation reveals one
        // pair.
        verticalBundleView.setVisibility(View.GONE);
        horizontalBundleView.setVisibility(View.GONE);

        horizontalArrow.setVisibility(View.GONE);
        verticalArrow.setVisibility(View.GONE);


        this.loadChannels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.adapter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listener is registered in onResume and cleared here, so the channel manager holds it
        // only while the activity is resumed.
        if (MainActivity.getChannelManager() != null) {
            MainActivity.getChannelManager().clearListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainActivity.getChannelManager() != null) {
            MainActivity.getChannelManager().setListener(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Apart from configuration changes, this is what first shows a selector after onCreate
        // hides them.
        updateLayoutForOrientation();
    }
}
