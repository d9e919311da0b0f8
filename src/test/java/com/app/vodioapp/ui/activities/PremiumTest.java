/*
 * Reaches the billing screen by three routes and checks which titles, messages and countdown it
 * shows for each state of the free trial. Each test builds the app's screens through the Start
 * helper, moves with clicks, swipes and back presses, and reads text views with the local text
 * helper. The third test writes the trial's stored record into the default shared preferences
 * before its first navigation step, so the app finds that record instead of a fresh one. The
 * purchase test then asks the account manager whether anything changed.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.start.Start;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The premium screen: the trial's texts and countdown, the products of the billing service, a purchase it refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PremiumTest {

    /**
     * Returns the text of the view with that id at index 1, the first one as the other helpers
     * count them; a view that is not a TextView fails the cast.
     */
    private static String text(Start start, String id) {
        return ((TextView) start.view(id, 1)).getText().toString();
    }

    @Test
    public void premiumFromTheOptionsListsTheProductsAndAPurchaseIsRefused() {
        Start start = Drawer.open(Drawer.main(), R.string.options_premium_version);
        // Passing the screen dump as the message means a wrong activity fails with what was on
        // screen.
        assertTrue(start.screen(), start.current() instanceof BillingActivity);
        assertEquals("Unlimited videos and no ads.", text(start, "inapp_purchase_message_title"));
        // From the options list during a running trial, neither the welcome title nor the
        // countdown container is on screen; each belongs to one of the other two routes.
        assertFalse(start.screen().contains("#inapp_purchase_dailog_title_portriat"));
        assertFalse(start.screen().contains("#inapp_dailog_timer_container"));
        // The product row is found by its quoted label; the yearly row appearing next shows that
        // the billing service's product list loaded.
        start.click("\"1 Month - $0.99\"");
        assertTrue(start.screen().contains("\"1 Year - $0.99\""));
        // The billing service gives no buy intent: nothing starts, nothing is bought, the trial goes on.
        assertTrue(start.current() instanceof BillingActivity);
        // outside collects intents sent out of the app, so an empty list means no purchase flow
        // was started.
        assertTrue(start.outside.isEmpty());
        assertTrue(MainActivity.getAccountManager().isUnpurchased());
        assertTrue(MainActivity.getAccountManager().isTrialRunning());
    }

    @Test
    public void closingAVideoOnTheTrialsFirstDayWelcomesToTheTrial() {
        // The showcase overlay, when shown, takes the first back press, so an extra back is needed
        // only then before the back that closes the video.
        Start start = Drawer.main().swipe("pager", "left").click("channel_view_cell_video_item");
        if (start.screen().contains("ShowcaseOverlay")) {
            start.back();
        }
        start.back();
        assertTrue(start.screen(), start.current() instanceof BillingActivity);
        assertEquals("Welcome to Video App", text(start, "inapp_purchase_dailog_title_portriat"));
        assertEquals("Enjoy 7 days of unlimited videos for free", text(start, "inapp_purchase_dailog_second_title_portriat"));
        assertEquals("Go premium for unlimited videos, no ads and HD playback on all your devices.",
                text(start, "inapp_purchase_message_title"));
        // On the trial's first day the welcome texts and products are shown without any countdown.
        assertFalse(start.screen().contains("#inapp_dailog_timer_container"));
        assertTrue(start.screen().contains("\"1 Month - $0.99\""));
    }

    @Test
    public void afterTheTrialTheVideoLimitOpensTheCountdownToTheNextVideos() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // UTC keeps the written time independent of the test machine's zone; 8 × 86,400,000 ms is
        // 691,200,000 ms, one day past the seven-day trial.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The phone's record: the app's first login 8 days ago, and the day's 20 videos watched.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("inapp_manager_first_login_time", format.format(new Date(System.currentTimeMillis() - 8 * 86400000L)))
                .putInt("inapp_manager_number_of_videos_watched", 20).commit();
        Start start = Drawer.main().swipe("pager", "left").click("channel_view_cell_video_item");
        assertTrue(start.screen(), start.current() instanceof BillingActivity);
        assertEquals("Your 7-day free trial is over", text(start, "inapp_purchase_dailog_title_portriat"));
        assertEquals("Unlimited videos and no ads.", text(start, "inapp_purchase_message_title"));
        // The regex accepts 23:59:50 to 23:59:59, allowing a few seconds between the app computing
        // the time left and this read.
        assertTrue(text(start, "inapp_dailog_timer_textview"), text(start, "inapp_dailog_timer_textview").matches("23:59:5\\d"));
        // With twenty videos counted after the trial, the account manager refuses further
        // watching.
        assertFalse(MainActivity.getAccountManager().isWatchAllowed());
    }
}
