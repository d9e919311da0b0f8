/*
 * Decides which AdMob interstitials and banners to load and show. The constructor records the
 * first start time in shared preferences. Once the schedule's window of ad-free days has passed,
 * it starts loading the splash, exit and resume interstitials, and from a later start on the
 * first-usage one as well. The show methods display a loaded ad only to users without a purchased
 * channel source, and they attach AdClosedListener to report the close. Banners are built on
 * request from the current account's ad units under the same rules.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.app.channel.InAppManager;
import com.app.channel.MediaService;
import com.app.channel.config.AdConfig;
import com.app.channel.config.AdSchedule;
import com.app.channel.config.AdUnits;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AdManager {

    private Context context;

    private InterstitialAd splashAd;
    private InterstitialAd exitAd;
    InterstitialAd firstUsageAd;
    private InterstitialAd resumeAd;

    public AdManager(Context context, MediaService service) {
        this.context = context;
        // Stored once as a UTC string; later starts only read it, so the ad-free window counts
        // from the first construction. A stored value that cannot be parsed reads as null and is
        // overwritten with the current time.
        String prefStartTime = "ads_manager_is_start_date";
        if (readStartDate(prefStartTime) == null) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeString = dateFormat.format(date);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(prefStartTime, timeString);
            editor.commit();
        }

        AdConfig adConfig = service.getClient();
        if (adConfig != null) {
            AdSchedule schedule = adConfig.getSchedule();
            // Nothing is loaded while still inside the window, and the first-usage flag is not set
            // then either.
            if (schedule != null && !isWithinStartWindow(schedule)) {
                AdUnits units = schedule.getUnits();
                if (units != null) {
                    if (units.getSplashAdId() != null) {
                        splashAd = loadInterstitial(units.getSplashAdId());
                    }
                    if (units.getExitAdId() != null) {
                        exitAd = loadInterstitial(units.getExitAdId());
                    }
                    String prefFirstUsage = "ads_manager_is_first_usage";
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
                    // The flag stays 0 until one construction has passed the window check, so the
                    // first-usage ad loads only from the next such construction on.
                    int isFirstUsage = settings.getInt(prefFirstUsage, 0);
                    if (units.getFirstUsageAdId() != null && isFirstUsage == 1) {
                        firstUsageAd = loadInterstitial(units.getFirstUsageAdId());
                    }
                    if (units.getResumeAdId() != null) {
                        resumeAd = loadInterstitial(units.getResumeAdId());
                    }
                }

                // Set even when the schedule has no units.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("ads_manager_is_first_usage", 1);
                editor.commit();
            }
        }

    }

    /**
     * Loading runs asynchronously, so callers must check isLoaded before showing.
     */
    private InterstitialAd loadInterstitial(String unit) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unit);
        interstitialAd.loadAd((new AdRequest.Builder()).build());
        return interstitialAd;
    }

    /**
     * Shows the ad when there is no account manager, no channel source, or an unpurchased source,
     * and only once the ad has finished loading. Returns false for a null ad or one still loading,
     * and the callback is then never called.
     */
    private static Boolean showInterstitial(AdCallback callback, InterstitialAd ad) {
        InAppManager accountManager = MainActivity.getAccountManager();
        if (accountManager == null || !accountManager.hasChannelSource() || accountManager.isUnpurchased()) {
            if (ad != null && ad.isLoaded()) {
                ad.show();
                // The close listener is attached after show and replaces any listener set earlier,
                // such as the one from showFirstUsageAdWithListener.
                ad.setAdListener(new AdClosedListener(callback, ad));
                return true;
            }
        }
        return false;
    }

    // True while fewer days than the schedule allows have passed since the first start.
    private boolean isWithinStartWindow(AdSchedule schedule) {
        if (schedule != null) {
            int windowDays = schedule.getWindowDays();
            String startTimePrefKey = "ads_manager_is_start_date";
            Date startTime = readStartDate(startTimePrefKey);
            Date now = new Date();
            // Counts whole days by integer division of milliseconds by 86,400,000. With a 3-day
            // window, 2.9 days elapsed gives 2 < 3 and returns true, while 3.0 days gives 3 and
            // returns false. With no stored start date this returns false.
            if (startTime != null && (now.getTime() - startTime.getTime()) / (1000 * 60 * 60 * 24) < windowDays) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a smart banner and starts its request; the caller still has to add the returned view
     * to a layout.
     */
    private View createBanner(String unitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(unitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    private Date readStartDate(String timePrefKey) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String timeString = settings.getString(timePrefKey, null);
        if (timeString != null) {
            SimpleDateFormat dateFormat;
            try {
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat.parse(timeString);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Returns the current account's ad units only under the same purchase check as
     * showInterstitial and once the start window has passed; otherwise it returns null. Unlike the
     * constructor, it reads the config from MainActivity.getCurrentAccount() and not from the
     * service.
     */
    private AdUnits getAdConfig() {
        InAppManager accountManager = MainActivity.getAccountManager();
        if (accountManager == null || !accountManager.hasChannelSource() || accountManager.isUnpurchased()) {
            AdConfig client = MainActivity.getCurrentAccount().getClient();
            if (client != null) {
                AdSchedule schedule = client.getSchedule();
                if (schedule != null && !isWithinStartWindow(schedule)) {
                    return schedule.getUnits();
                }
            }
        }
        return null;
    }

    public final View getTopBanner() {
        AdUnits adUnits = getAdConfig();
        if (adUnits != null && adUnits.getTopBannerId() != null) {
            return createBanner(adUnits.getTopBannerId());
        }
        return null;
    }

    public final Boolean showSplashAd(AdCallback callback) {
        return showInterstitial(callback, splashAd);
    }

    public final View getBottomBanner() {
        final AdUnits adUnits = getAdConfig();
        if (adUnits != null && adUnits.getBottomBannerId() != null) {
            return createBanner(adUnits.getBottomBannerId());
        }
        return null;
    }

    public final Boolean showExitAd(AdCallback callback) {
        return showInterstitial(callback, exitAd);
    }

    /**
     * Returns a height in dp, not pixels: 180 on a portrait screen taller than 650dp and wider
     * than 400dp, and 100 otherwise, which includes every landscape screen.
     */
    public final float getBannerHeight() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        int width = -1;
        int height = -1;

        try {
            Point size = new Point();
            display.getSize(size);

            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError ne) {
            width = display.getWidth();
            height = display.getHeight();
        }

        final int orientation = context.getResources().getConfiguration().orientation;
        int adHeightDp = 100;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DisplayUtils.pxToDp(height, context) > 650 && DisplayUtils.pxToDp(width, context) > 400) {
                adHeightDp = 180;
            } else {
                adHeightDp = 100;
            }
        }

        return adHeightDp;
    }

    public final Boolean showFirstUsageAd(AdCallback callback) {
        return showInterstitial(callback, firstUsageAd);
    }

    public final Boolean showResumeAd(AdCallback callback) {
        return showInterstitial(callback, resumeAd);
    }

    /**
     * Shows nothing; it hooks an AdLoadListener onto the first-usage ad so the callback learns
     * when loading ends. Returns true only when ads are allowed for this user, the ad exists and
     * the callback is non-null.
     */
    public final Boolean showFirstUsageAdWithListener(AdCallback callback) {
        InAppManager accountManager = MainActivity.getAccountManager();

        if (accountManager != null && accountManager.hasChannelSource() && !accountManager.isUnpurchased()) {
            return false;
        } else if (firstUsageAd == null) {
            return false;
        } else if (callback != null) {
            firstUsageAd.setAdListener(new AdLoadListener(this, callback));
            return true;
        }

        return false;
    }

}
