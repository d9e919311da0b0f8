/*
 * Shows the current account's messages in a grid whose column count follows the screen size in dp.
 * On creation the grid is hidden behind a progress bar that pulses and fades in.
 * MessagesLoadCallback is run at once if the account is ready, or handed to fetchMessages
 * otherwise. hideProgressBar, HideProgressListener and ShowGridRunnable later swap the bar for the
 * grid. A confirmation dialog clears cached messages, and the activity finishes on resume if the
 * channel manager reports a change.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.app.channel.MediaService;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.adapters.MessageAdapter;
import com.app.vodioapp.ui.ads.ChannelManager;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.logging.core.Logger;

public class MessagesActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return com.app.android_news.R.id.messages_activity_view;
    }

    @Override
    protected final int getRequestCode() {
        return 111;
    }

    /**
     * These are package-visible so the listener classes here can reach them. updateColumnCount
     * allows either one to be null, because onCreate looks up the grid only after its first call
     * and does not set the adapter.
     */
    protected MessageAdapter adapter;
    protected GridView     gridView;

    /**
     * Holds 1, 2 or 3. It is recomputed by updateColumnCount in onCreate and on each handled
     * configuration change.
     */
    int columnCount;

    // Fades the loading indicator out; the listener then brings the grid back
    static void hideProgressBar(MessagesActivity activity) {
        View progressBar = activity.findViewById(com.app.android_news.R.id.loading_progress_bar);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        progressBar.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new HideProgressListener(activity, progressBar));
    }

    /**
     * Chooses columns from the display size in dp. At 1200 dp wide or more it uses three, and from
     * 800 dp it uses two. Between 500 and 800 dp it compares the height minus an 80 dp menu with a
     * 16:9 tile height. For example, 600x500 dp gives a tile of 337 and a usable height of 420, so
     * one column. 700x400 dp gives a tile of 393 and a usable height of 320, so two. Below 500 dp
     * wide it uses one column.
     */
    @SuppressLint("NewApi")
    private void updateColumnCount() {

        Display display = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        // Older platforms lack Display.getSize and throw NoSuchMethodError, so the deprecated
        // getWidth and getHeight are used there instead.
        try {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError ex) {
            width = display.getWidth();
            height = display.getHeight();
        }

        int dwidth = DisplayUtils.pxToDp(width, getBaseContext());
        int dheight = DisplayUtils.pxToDp(height, getBaseContext());

        if (dwidth >= 1200) {
            columnCount = 3;
        } else if (dwidth >= 800) {
            columnCount = 2;
        } else if (dwidth >= 500) {
            int expectedHeight = dwidth * 9 / 16;
            int menuHeight = 80;

            dheight -= menuHeight;

            if (dheight < expectedHeight) {
                columnCount = 2;
            } else {
                columnCount = 1;
            }
        } else {
            columnCount = 1;
        }

        if (adapter != null) {
            adapter.setColumnCount(columnCount);
            adapter.notifyDataSetChanged();
        }

        if (gridView != null) {
            gridView.setNumColumns(columnCount);
        }
    }

    /**
     * Asks for confirmation. Only ClearMessagesListener clears the cache; KeepMessagesListener
     * just dismisses the dialog.
     */
    public void onClearMesseges(View v) {
        new AlertDialogBuilder(this)
                .setPositiveButton(getString(com.app.android_news.R.string.yes), new ClearMessagesListener(this))
                .setNegativeButton(getString(com.app.android_news.R.string.no), new KeepMessagesListener())
                .setMessage(getString(com.app.android_news.R.string.message_ensure_before_clear)).buildAndShow();
    }

    /**
     * Runs only for configuration changes the activity handles itself, such as a rotation that
     * does not recreate it. It then re-picks the column count for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        updateColumnCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflation throws, the error is logged and the activity finishes, returning before
        // view lookups that would fail.
        try {
            setContentView(com.app.android_news.R.layout.activity_messages);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_messages");
            Logger.log(ex);
            finish();
            return;
        }
        View messagesGrid = findViewById(com.app.android_news.R.id.message_activity_grid_view);
        // The grid stays hidden until the progress bar has faded out and ShowGridRunnable shows it
        // again.
        messagesGrid.setVisibility(View.INVISIBLE);

        ProgressBar progressBar = (ProgressBar) findViewById(com.app.android_news.R.id.loading_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);

        // Passing false lets each animation keep its own interpolator. The pulsing resource
        // animation and the 200 ms fade-in then run together.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), com.app.android_news.R.drawable.progress_video));
        animationSet.addAnimation(alphaAnimation);
        progressBar.startAnimation(animationSet);

        columnCount = 1;

        int newOrientation = getResources().getConfiguration().orientation;
        updateColumnCount();

        // The grid is looked up only here, after updateColumnCount has run while the grid was
        // still null, so the column count is applied on the next line.
        this.gridView = (GridView) findViewById(com.app.android_news.R.id.message_activity_grid_view);

        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(10);
        gridView.setHorizontalSpacing(10);

        gridView.setOnItemClickListener(new ItemClickForwarder());

        TitleControl titleControl = (TitleControl) findViewById(com.app.android_news.R.id.title);
        titleControl.setTitle(getString(com.app.android_news.R.string.messages));

        // If the account is ready, the callback runs synchronously with true. Otherwise
        // fetchMessages receives the same callback.
        MediaService currentAccount = MainActivity.getCurrentAccount();

        ResultListener loadCallback = new MessagesLoadCallback(this);

        if (true == MainActivity.getCurrentAccount().isReady()) {
            loadCallback.onSuccess(true);
        } else {
            MainActivity.getCurrentAccount().fetchMessages(loadCallback);
        }

        currentAccount.checkBadge(0, new EmptyCallback());
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. Any exception from it or from releasing the adapter's videos
        // is logged instead of propagating.
        try {
            super.onDestroy();
            adapter.releaseVideos();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Finishes the activity when a channel change is reported while returning to this screen.
        ChannelManager channelManager = MainActivity.getChannelManager();
        if (channelManager != null && channelManager.isChanged()) {
            finish();
        }
    }
}
