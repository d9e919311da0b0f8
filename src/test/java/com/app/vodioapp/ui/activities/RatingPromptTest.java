/*
 * Checks when the main screen opens the rating prompt and where each answer leads, by writing the
 * prompt's stored launch record into the app's private preferences before the app starts.
 * launchedBefore seeds the ".appirater" file with a version code, a launch count and a
 * first-launch time of now minus a fractional number of days; each test then opens the main screen
 * and asserts which activity is current. The last test seeds the ".+1" file instead, plays a video
 * to its end with the PhoneMediaPlayer shadow, and checks that both files end up marked not to
 * show again.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import backend.Backend;

import com.app.start.Start;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rating prompt that the main screen opens when the launch and day counts in the resources say so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RatingPromptTest {

    /**
     * The 1000L makes the whole product a long, 86,400,000 ms, so arithmetic with it stays in
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The prompt's record of the app's past, as the app keeps it: launches of this version so far,
     * the first launch that many days ago.
     */
    static void launchedBefore(int launches, double daysAgo) {
        Application app = RuntimeEnvironment.getApplication();
        // The launch count is stored as a long; days are converted with truncation, so 3.1 days
        // gives 267,840,000 ms before now.
        app.getSharedPreferences(app.getPackageName() + ".appirater", 0).edit().putInt("versioncode", 1)
                .putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - (long) (daysAgo * DAY))
                .commit();
    }

    @Test
    public void theFifthLaunchAfterThreeDaysAsksForStarsAndFewStarsLeadToFeedback() throws JSONException {
        // Four earlier launches make this the fifth, and 3.1 days clears three, so the prompt
        // opens.
        launchedBefore(4, 3.1);
        Start start = Drawer.main();
        assertTrue(start.screen(), start.current() instanceof RateActivity);
        // Two stars lead to the feedback screen instead of the store.
        start.click("rate_star", 2).click("rate_btn");
        assertTrue(start.screen(), start.current() instanceof FeedbackActivity);
        assertTrue(start.screen().contains("#feedback_after_rate_title"));
        start.type("feedback_message", "Too few cooking channels").click("feedback_send");
        // The server keeps the sent feedback as the first entry of its "feedback" array, with the
        // typed text as its description.
        JSONObject sent = new JSONObject(Backend.state()).getJSONArray("feedback").getJSONObject(0);
        assertEquals("Too few cooking channels", sent.getString("description"));
    }

    @Test
    public void backMeansNeverAgain() {
        launchedBefore(4, 3.1);
        Start start = Drawer.main();
        assertTrue(start.screen(), start.current() instanceof RateActivity);
        assertTrue(start.back().current() instanceof MainActivity);
        // A second back with no current activity left means the app closed; launching again shows
        // no prompt.
        assertNull(Drawer.tutorialClosed(start).back().current());
        // The user opens the app again.
        assertTrue(Drawer.tutorialClosed(Start.launch()).current() instanceof MainActivity);
    }

    @Test
    public void enoughLaunchesButTooFewDaysShowNoPrompt() {
        // Nine launches are enough, but 2.9 days falls short, so the day rule alone keeps the
        // prompt away.
        launchedBefore(9, 2.9);
        assertTrue(Drawer.main().current() instanceof MainActivity);
    }

    @Test
    public void fourStarsOpenTheStore() {
        launchedBefore(4, 3.1);
        Start start = Drawer.main();
        start.click("rate_star", 4).click("rate_btn");
        // Four stars send exactly one intent out, the market link for the app's package, and the
        // app returns to its main screen.
        assertEquals(1, start.outside.size());
        assertEquals("market://details?id=com.app.android_news", start.outside.get(0).getDataString());
        assertTrue(start.current() instanceof MainActivity);
    }

    /** The tenth video watched to its end, five days after the first, opens the +1 screen once instead of the next video; back leaves it and asks for no rating again. */
    @Test
    @Config(shadows = Start.PhoneMediaPlayer.class)
    public void theTenthVideoToItsEndAfterFiveDaysOpensThePlusOneScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The +1 screen keeps its own count and first-launch time: nine plays 5.1 days ago, so the
        // next full play is the tenth.
        app.getSharedPreferences(app.getPackageName() + ".+1", 0).edit().putLong("launch_count", 9)
                .putLong("date_firstlaunch", System.currentTimeMillis() - (long) (5.1 * DAY)).commit();
        Start start = VideoTest.openVideo();
        String title = VideoTest.text(start, "video_veritcal_fotter_video_title_text");
        // Swiping the seek bar to its right end plays the video to its end.
        VideoTest.controls(start).swipe("video_seek", "right");
        assertTrue(start.screen(), start.current() instanceof PlusOneActivity);
        assertTrue(start.screen().contains("#plus_one_button"));
        assertTrue(start.back().current() instanceof VideoActivity);
        assertEquals(title, VideoTest.text(start, "video_veritcal_fotter_video_title_text"));
        // Both files' dontshow flags are set, so showing the +1 screen also stops the rating
        // prompt.
        assertTrue(app.getSharedPreferences(app.getPackageName() + ".+1", 0).getBoolean("dontshow", false));
        assertTrue(app.getSharedPreferences(app.getPackageName() + ".appirater", 0).getBoolean("dontshow", false));
    }
}
