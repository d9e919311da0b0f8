package com.app.vodioapp.ui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import backend.Backend;

import com.app.start.Start;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Ads by the schedule in the login reply's app_metadata. The ad SDK is the stand-in that never
 * loads an ad, so each place goes on as it does when no ad comes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {

    /** An ad callback for asking the ad manager, that hears nothing the test needs. */
    private static final AdCallback NONE = new AdCallback() {
        public void onAdClosed() {
        }

        public void onAdFailed() {
        }

        public void onAdLoaded() {
        }
    };

    /** From the first run's topics to the main screen, with its tutorial closed if it shows. */
    private static Start mainScreen(Start start) {
        start.click("select_topic_item_rootview", 1).click("select_topic_item_rootview", 2).click("select_topic_next_btn");
        return noTutorial(start);
    }

    private static Start noTutorial(Start start) {
        return start.screen().contains("ShowcaseOverlay") ? start.back() : start;
    }

    /** The banner container is shown, holding an empty banner as high as the ad manager says. */
    private static void assertEmptyBanner(Start start, String container) {
        ViewGroup ads = (ViewGroup) start.view(container, 1);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(DisplayUtils.dpToPx(MainActivity.getAdManager().getBannerHeight(), start.current()), ads.getHeight());
    }

    /** The phone's record of the app's first start, that many days ago. */
    private static void firstStarted(int daysAgo) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ads_manager_is_start_date", format.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L))).commit();
    }

    @Test
    public void mainScreenShowsTheTopBannerAndBackExits() {
        Start start = mainScreen(Start.launch());
        assertEmptyBanner(start, "main_activity_ad_bg");
        // Back asks for the resume ad; none loads, so the app closes.
        assertNull(start.back().current());
    }

    @Test
    public void videoScreenShowsTheBottomBannerInPortraitAndBackCloses() {
        Start start = mainScreen(Start.launch());
        // Opening a video asks for an interstitial first; none loads, so the video opens.
        Activity video = start.swipe("pager", "left").click("channel_view_cell_video_item").current();
        assertTrue(video instanceof VideoActivity);
        assertEmptyBanner(start, "video_activity_ad_bg");
        assertFalse(start.rotate().screen().contains("video_activity_ad_bg"));
        assertEmptyBanner(start.rotate(), "video_activity_ad_bg");
        // Back asks for the exit ad; none loads, so the video screen closes.
        assertTrue(start.back().current() != video && video.isFinishing());
    }

    @Test
    public void splashGoesOnWhenTheFirstUsageAdFails() {
        // Not the first usage: the splash asks for the first-usage ad and waits for it 7 s at most.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ads_manager_is_first_usage", 1).commit();
        Start start = mainScreen(Start.launch());
        Activity main = start.current();
        assertTrue(main instanceof MainActivity);
        assertTrue(MainActivity.getAdManager().showFirstUsageAdWithListener(NONE));
        // The failure cancelled the wait: no second main screen comes after it.
        assertSame(main, start.idle(7000).current());
    }

    @Test
    public void scheduleDecidesWhenAnInterstitialIsAskedFor() {
        Start start = Start.launch();
        // Before the login: the server's schedule shows no ads in the first two days.
        Backend.ads("{window_days: 2, units: {first_usage: 'unit-first', top_banner: 'unit-top'}}");
        mainScreen(start);
        assertFalse(start.screen().contains("main_activity_ad_bg"));
        assertFalse(MainActivity.getAdManager().showFirstUsageAdWithListener(NONE));

        // Three days on, the main screen builds its ad manager again as it comes back: the banner
        // shows, and the first-usage ad is asked for from the next time on.
        firstStarted(3);
        noTutorial(start.click("search_btn").back());
        assertEmptyBanner(start, "main_activity_ad_bg");
        assertFalse(MainActivity.getAdManager().showFirstUsageAdWithListener(NONE));
        noTutorial(start.click("search_btn").back());
        assertTrue(MainActivity.getAdManager().showFirstUsageAdWithListener(NONE));
    }
}
