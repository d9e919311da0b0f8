/*
 * Runs the splash screen: it binds the in-app billing service, loads configuration through the
 * session object, records owned purchases, and then shows a first-usage ad or moves on to the main
 * screen. onCreate sets up the session and binds billing. onResume lays out the logo and calls
 * checkAndProceed, which reuses the static configuration if it was fetched within the last hour
 * and otherwise loads it through callback objects. showAdOrProceed returns early until
 * purchasesLoaded is true and appConfig is non-null. The static fields keep the configuration and
 * topic session across activity instances.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.AccountService;
import com.app.channel.InAppManager;
import com.app.channel.MediaService;
import com.app.channel.UserSession;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.ads.AdManager;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.logging.core.Logger;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
   /**
    * Shared across instances; checkAndProceed saves the selected topics into it before reloading
    * configuration.
    */
   static  UserSession topicsHolder = null;
   /**
    * Time of the last configuration fetch; checkAndProceed skips reloading while it is less than
    * an hour old.
    */
   static Date lastFetchDate = null;

    private ImageView logoView;
    protected Handler handler ;
    protected Runnable delayedRunnable;

    Dialog errorDialog;

    /**
     * Set once getPurchases returns, whatever its response code; an exception thrown before that
     * point leaves it false.
     */
    boolean purchasesLoaded = false;

    static MediaService appConfig = null;

    // In App purchase connection
    IInAppBillingService billingService;
    private ServiceConnection billingConnection;

    static MediaService getAppConfig() {
        return appConfig;
    }

    /**
     * Clearing appConfig makes the next checkAndProceed load configuration again instead of going
     * straight to main.
     */
    static void clearCache() {
        appConfig = null;
        topicsHolder = null;
    }

    static void clearAppConfig() {
        appConfig = null;
    }


    static UserSession getTopicsHolder() {
        return topicsHolder;
    }

    @Override
    protected int getLayoutId() {
        return R.id.splash_view;
    }

    @Override
    protected int getRequestCode() {
        return 111;
    }

    AccountService settings = null;

    /**
     * Picks the background for the orientation and sets the logo's top margin from the display
     * height.
     */
    @SuppressLint("NewApi")
    private void updateSplashLayout(int orientation) {

        ImageView bg = (ImageView) findViewById(R.id.splash_bg);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bg.setImageResource(R.drawable.splash_portrait_bg);
        } else {
            bg.setImageResource(R.drawable.splash_horizontal_bg);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        int height;
        // Display.getSize is missing on old platform versions, so NoSuchMethodError falls back to
        // the deprecated getHeight.
        try {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            height = display.getHeight();
        }
        // Logo sits at 35% of the free vertical space
        int yPos = (int) ((height - logoView.getHeight()) * 0.35);
        // For a 1920-pixel display and a 200-pixel logo, the top margin is (1920 - 200) * 0.35 =
        // 602.
        layoutParams.setMargins(0, yPos, 0, 0);

    }

    /**
     * The dialog is kept in errorDialog so a later successful onStatusChanged can dismiss it.
     */
    final void showCommunicationError(Throwable e) {
        errorDialog = new AlertDialogBuilder(this)
                .setPositiveButton(getString(R.string.ok), new SplashDialogListener(this))
                .setMessage(getString(R.string.communication_failed) + e.getLocalizedMessage())
                .setTitle(R.string.error).buildAndShow();
    }

    final void checkAndProceed() {
        // The cache window is 60*60*1000 ms, one hour; a configuration fetched 59 minutes ago goes
        // straight to main, while one fetched 61 minutes ago is reloaded.
        if (appConfig != null && lastFetchDate!=null && ((new Date()).getTime() - lastFetchDate.getTime() < 60*60*1000) ) {
            goToMain();
        } else {
            SplashConfigCallback configCallback = new SplashConfigCallback(this, this);

            // With a known status, the selected topics are saved into the session before items
            // load; otherwise loadMore runs first and receives the config callback.
            if (settings.getStatus() != null) {
                List<String> selectedTopics = SelectTopicsActivity.getSelectedTopics();
                if (selectedTopics != null && topicsHolder != null) {
                    UserSession session = (UserSession) topicsHolder;
                    session.savePreferences(selectedTopics);
                }
                settings.loadItems(configCallback);
            } else {
                settings.loadMore(new SplashCallback(this, configCallback, this));
            }
        }
    }

    /**
     * Shows the full screen ad, or goes to main when no ad is shown
     */
    final void showAdOrProceed() {
        // Both the purchase query and the configuration must be finished; an earlier call does
        // nothing.
        if (!purchasesLoaded || appConfig == null) {
            return;
        }
        AdManager adManager = MainActivity.getAdManager();
        Boolean proceed = true;
        if (adManager != null) {
            // If loadAd shows an ad, goToMain is not called here; otherwise the listener-based
            // first-usage ad is tried.
            proceed = !loadAd();
            if (proceed) {
                proceed = adManager.showFirstUsageAdWithListener(new SplashLoaderListener(this, this))
                        ? false : true;
                // When that ad is shown, SplashLoadRunnable is posted to run 7000 ms later, and
                // goToMain is skipped.
                if (!proceed) {
                    handler = new Handler();
                    delayedRunnable = new SplashLoadRunnable(this);
                    handler.postDelayed(delayedRunnable, 7000);
                }
            }
        }
        if (proceed) {
            goToMain();
        }
    }

    /**
     * Uses the ad manager without a null check, so callers must make sure it exists, as
     * showAdOrProceed does.
     */
    final Boolean loadAd() {
        AdManager adManager = MainActivity.getAdManager();

        return adManager.showFirstUsageAd(new SplashDelayListener(this));
    }

    /**
     * Posts the finishing runnable to the current thread's looper, so it runs after the current
     * callback returns rather than inline.
     */
    final void goToMain() {
        Handler handler = new Handler();
        handler.post(
                new SplashFinishRunnable(this));

    }


    /**
     * In App Purchase code check
     */
    final void queryPurchases(String sku) {

        try {
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), sku, null);
            int response = ownedItems.getInt("RESPONSE_CODE");

            purchasesLoaded = true;
            // A response code of 0 is billing OK; any other code records no purchases and does not
            // call showAdOrProceed.
            if (response == 0) {
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                InAppManager accountManager = MainActivity.getAccountManager();
                if (accountManager != null) {
                    // The earlier purchase state is reset before each owned item's JSON is parsed
                    // and recorded.
                    accountManager.resetPurchase();
                    if (purchaseDataList.size() > 0) {
                        for (int i = 0; i < purchaseDataList.size(); i++) {
                            String purchaseData = purchaseDataList.get(i);
                            JSONObject jObject = new JSONObject(purchaseData);
                            accountManager.recordPurchase(jObject);
                            showAdOrProceed();
                        }
                    }else{
                        showAdOrProceed();
                    }
                }else{
                    showAdOrProceed();
                }
            }
        } catch (RemoteException | JSONException e) {
            // Errors are ignored here
        }
    }

    @Override
    public final void onStatusChanged(boolean success, String status) {
        super.onStatusChanged(success, status);
        // Reacts only to a success while no configuration is cached; it dismisses an earlier error
        // dialog before retrying.
        if (success && appConfig == null) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            checkAndProceed();
        }
    }

    protected final void startLoaderAnimation() {
        try {
            ImageView loader = (ImageView) findViewById(R.id.splash_loader);

            loader.setImageResource(R.drawable.splash_anim);
            AnimationDrawable frameAnim = (AnimationDrawable) loader.getDrawable();
            frameAnim.start();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSplashLayout(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.google.c.a.a.a_2.a(this);

        // The session must be set before onResume, because checkAndProceed calls methods on it.
        settings = AccountManager.getSession(this);

        // In App billing
        MainActivity.initAccountManager(this);


        setContentView(R.layout.activity_splash);

        logoView = (ImageView) findViewById(R.id.splash_logo);

        billingConnection = new SplashServiceConnection(this);
        // The package restricts the bind to the Play Store billing service; retryBillingConnection
        // and onDestroy reuse the same connection object.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billingConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binds the billing service again with the same intent, after the connection was lost.
     */
    final void retryBillingConnection() {
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only after a service was obtained through the connection.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateSplashLayout(getBaseContext().getResources().getConfiguration().orientation);
        checkAndProceed();
        // SplashRetryRunnable runs 100 ms after each resume.
        new Handler().postDelayed(new SplashRetryRunnable(this), 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout is repeated on focus because the logo's height can still be 0 before the first
        // layout pass, which would skew the margin.
        updateSplashLayout(getBaseContext().getResources().getConfiguration().orientation);
    }
}
