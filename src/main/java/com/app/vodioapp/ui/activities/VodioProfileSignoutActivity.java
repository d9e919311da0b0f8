/*
 * Profile screen with one button per social network and a sign-out button. Each network button
 * shows an on or off image depending on whether the current account provider returns an account
 * for that type. Tapping a network with no account starts AccountConnectOverlay.connectAccount.
 * Tapping one that has an account calls CancellableTask.relogin with a callback for that network.
 * The sign-out button opens a confirmation dialog. signOut blocks touches, animates the loading
 * bar and starts the asynchronous request, and hideLoadingPanel fades the bar out.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.android_news.R;
import com.app.channel.AccountProvider;
import com.app.channel.AccountManager;
import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.common.CancellableTask;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;

public class VodioProfileSignoutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in onCreate and compared by identity in onClick to tell which button was tapped.
     */
    ImageView facebookButton = null;
    ImageView twitterButton = null;
    ImageView youtubeButton = null;
    ImageView gplusButton = null;
    /**
     * Read from the current provider in onCreate. A null value selects the off image and the
     * connect path on click.
     */
    SocialAccount facebookAccount = null;
    SocialAccount twitterAccount = null;
    SocialAccount youtubeAccount = null;
    SocialAccount gplusAccount = null;

    // Blocks touches, fades in the loading bar and starts the sign-out request
    void signOut()
    {
        // Touches stay blocked from here until onClose or the next onResume sets the flag back.
        onOpen();
        ProgressBar loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200);
        // Passing false lets each child keep its own interpolator, and the loaded animation and
        // the 200 ms fade run together.
        AnimationSet animations = new AnimationSet(false);
        animations.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
        animations.addAnimation(fadeIn);
        loadingBar.startAnimation(animations);
        loadingBar.setVisibility(View.VISIBLE);
        // The request runs asynchronously, and SignoutCallback receives this activity as both
        // constructor arguments.
        AccountManager.getInstance().getSettings().signOutAsync(new SignoutCallback(this, this));
    }

    // Fades out the loading bar and hides it when the animation ends
    void hideLoadingPanel()
    {
        View loadingBar = findViewById(R.id.loading_progress_bar);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200);
        loadingBar.startAnimation(fadeOut);
        // HideViewAfterDelayListener sets the bar to GONE once the fade ends.
        fadeOut.setAnimationListener(new HideViewAfterDelayListener(loadingBar));
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_profile_signout;
    }

    @Override
    public void onClick(View v)
    {
        // The sign-out button is found again on each click and matched by identity against the
        // clicked view.
        if(findViewById(R.id.sign_out_button) == v) {
            // Nothing is signed out here. The dialog's positive button hands control to
            // SignoutConfirmListener, and the negative one to DismissDialogClickListener.
            new AlertDialogBuilder(VodioProfileSignoutActivity.this)
                    .setTitle(R.string.profile_signout_message_title)
                    .setPositiveButton(getString(R.string.sign_out), new SignoutConfirmListener(this))
                    .setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener())
                    .setMessage(getString(R.string.profile_signout_message)).buildAndShow();
        } else {
            // One callback instance serves every connect path. For a view that is none of the four
            // buttons, it goes unused and nothing happens.
            SignoutAccountLoadCallback cb = new SignoutAccountLoadCallback(this);

            if (v == facebookButton) {
                if (facebookAccount == null) {
                    AccountConnectOverlay.connectAccount(this, AccountType.ACCOUNT_TYPE_FACEBOOK, cb);
                } else {
                    CancellableTask.relogin(this, AccountType.ACCOUNT_TYPE_FACEBOOK, new SignoutFacebookCallback(this));
                }
            } else if (v == twitterButton) {
                if (twitterAccount == null) {
                    AccountConnectOverlay.connectAccount(this, AccountType.ACCOUNT_TYPE_TWITTER, cb);
                } else {
                    CancellableTask.relogin(this, AccountType.ACCOUNT_TYPE_TWITTER, new SignoutTwitterCallback(this));
                }
            } else if (v == youtubeButton) {
                if (youtubeAccount == null) {
                    AccountConnectOverlay.connectAccount(this, AccountType.ACCOUNT_TYPE_YOUTUBE, cb);
                } else {
                    CancellableTask.relogin(this, AccountType.ACCOUNT_TYPE_YOUTUBE, new SignoutYoutubeCallback(this));
                }
            } else if (v == gplusButton) {
                if (gplusAccount == null) {
                    AccountConnectOverlay.connectAccount(this, AccountType.ACCOUNT_TYPE_GPLUS, cb);
                } else {
                    CancellableTask.relogin(this, AccountType.ACCOUNT_TYPE_GPLUS, new SignoutGplusCallback(this));
                }
            }
        }
    }

    @Override
    protected final int getRequestCode() {
        // BaseActivity passes this value as the no-internet view's top margin.
        return 111;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflation fails, the error is passed to a_2 and the activity is finished.
        try {
            setContentView(R.layout.activity_profile_signout);
        } catch (Exception e) {
            com.b.a.a_2.a("R.layout.activity_profile_signout");
            com.b.a.a_2.a(e);
            finish();
            return;
        }

        ((ProfileHeader) findViewById(R.id.control_profile_header)).setTitle(getBaseContext().getString(R.string.profile));

        facebookButton = (ImageView) findViewById(R.id.facebook_connect);
        twitterButton = (ImageView) findViewById(R.id.twitter_connect);
        youtubeButton = (ImageView) findViewById(R.id.youtube_connect);
        gplusButton = (ImageView) findViewById(R.id.gplus_connect);

        // Each network's account comes from the provider of the current account at creation time.
        AccountProvider provider = MainActivity.getCurrentAccount().getType();
        facebookAccount = provider.getLabelFor(AccountType.ACCOUNT_TYPE_FACEBOOK);
        twitterAccount = provider.getLabelFor(AccountType.ACCOUNT_TYPE_TWITTER);
        youtubeAccount = provider.getLabelFor(AccountType.ACCOUNT_TYPE_YOUTUBE);
        gplusAccount = provider.getLabelFor(AccountType.ACCOUNT_TYPE_GPLUS);

        // Each button's image follows whether its account is null. For example, a null
        // facebookAccount selects facebook_connect_off.
        if (facebookAccount != null) {
            facebookButton.setImageResource(R.drawable.facebook_connect_on);
        } else {
            facebookButton.setImageResource(R.drawable.facebook_connect_off);
        }

        if (twitterAccount != null) {
            twitterButton.setImageResource(R.drawable.twitter_connect_on);
        } else {
            twitterButton.setImageResource(R.drawable.twitter_connect_off);
        }

        if (youtubeAccount != null) {
            youtubeButton.setImageResource(R.drawable.youtube_connect_on);
        } else {
            youtubeButton.setImageResource(R.drawable.youtube_connect_off);
        }

        if (gplusAccount != null) {
            gplusButton.setImageResource(R.drawable.gplus_connect_on);
        } else {
            gplusButton.setImageResource(R.drawable.gplus_connect_off);
        }

        // Listeners are set only after all four account fields are read, so onClick sees the
        // values loaded above.
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        gplusButton.setOnClickListener(this);

        Button signOut = (Button) findViewById(R.id.sign_out_button);
        signOut.setOnClickListener(this);
    }
}
