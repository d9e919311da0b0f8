/*
 * Reaches each options screen through Drawer.open on Drawer.main() and acts on it as a user would.
 * Results are checked in one of three places: the fake server's "feedback" array, texts on screen,
 * or the intents the app sent to other apps, which collect in order in start.outside. feedback()
 * parses the state again on each call, so indexes 0 to 2 follow the order of the sends within one
 * test. opened() turns each intent into an "action data" string so that whole lists can be
 * compared in order.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import backend.Backend;

import com.app.android_news.R;
import com.app.start.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Feedback, contact us, about and more apps, each reached from the drawer's options list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptionsScreensTest {

    /**
     * The state is read fresh on each call, so earlier results never hide later sends.
     */
    private static JSONArray feedback() throws JSONException {
        return new JSONObject(Backend.state()).getJSONArray("feedback");
    }

    /**
     * This reads the first view with that id, cast to TextView.
     */
    private static String text(Start start, String id) {
        return ((TextView) start.view(id, 1)).getText().toString();
    }

    /** Each outside intent as its action and data. */
    private static List<String> opened(Start start) {
        // The strings keep the order of start.outside; a missing action or data prints as "null".
        List<String> opened = new ArrayList<String>();
        for (Intent intent : start.outside) {
            opened.add(intent.getAction() + " " + intent.getData());
        }
        return opened;
    }

    @Test
    public void feedbackIsSentAndThumbsUpOrPraiseLeadToTheThankYouScreen() throws JSONException {
        Start start = Drawer.open(Drawer.main(), R.string.options_help_and_feedback);
        // The incomplete email blocks the send, so a dialog appears and the server's feedback
        // array stays empty.
        start.click("feedback_rate_thumbsdown").click("feedback_phrase_bug").type("feedback_message", "The video stops")
                .type("feedback_email", "me@").click("feedback_send");
        assertTrue(start.screen().contains("Please Enter A valid email"));
        assertEquals(0, feedback().length());

        // button1 is the dialog's positive button. The chosen rating, phrase and message survive
        // it, so only the email is typed again before resending.
        start.click("button1").type("feedback_email", "me@example.com").click("feedback_send");
        JSONObject sent = feedback().getJSONObject(0);
        assertEquals("Bug me@example.com The video stops ThumbsDown", sent.getString("type") + " " + sent.getString("email_address")
                + " " + sent.getString("description") + " " + sent.getString("rate"));
        // A thumbs-down bug report returns straight to the main screen, while praise or thumbs up
        // leads to the thank-you screen.
        assertTrue(start.current() instanceof MainActivity);

        Drawer.open(start, R.string.options_help_and_feedback).click("feedback_phrase_prase").click("feedback_send");
        assertTrue(start.current() instanceof FeedbackThankyouActivity);
        start.click("feedback_thankyou_not_now_button");
        assertTrue(start.current() instanceof MainActivity);

        Drawer.open(start, R.string.options_help_and_feedback).click("feedback_rate_thumbsup").click("feedback_send")
                .click("feedback_thankyou_rate_button");
        // The rate button opens the app's store page, the only outside intent in this test.
        assertEquals(Arrays.asList("android.intent.action.VIEW market://details?id=com.app.android_news"), opened(start));
        assertTrue(start.current() instanceof MainActivity);
        // The praise was sent with no rating and is stored with rate "No Thumbs". The thumbs-up
        // had no phrase chosen and is stored with type "Not Selected".
        assertEquals("Praise No Thumbs|Not Selected ThumbsUp", feedback().getJSONObject(1).getString("type") + " "
                + feedback().getJSONObject(1).getString("rate") + "|" + feedback().getJSONObject(2).getString("type") + " "
                + feedback().getJSONObject(2).getString("rate"));
    }

    @Test
    public void contactUsOpensTheSocialPagesAndMails() {
        Start start = Drawer.open(Drawer.main(), R.string.options_contact_us);
        // The four action buttons give the four VIEW intents; the text rows 5 to 8 give the four
        // SENDTO mail intents, in click order.
        for (int n = 1; n <= 4; n++) {
            start.click("contact_us_action_btn", n);
        }
        for (int n = 5; n <= 8; n++) {
            start.click("contact_us_textview", n);
        }
        assertEquals(Arrays.asList("android.intent.action.VIEW http://facebook.com/examplestudio",
                "android.intent.action.VIEW https://twitter.com/examplestudio",
                "android.intent.action.VIEW http://plus.google.com/100000000000000000000/posts",
                "android.intent.action.VIEW http://pinterest.com/examplestudio/",
                "android.intent.action.SENDTO mailto:media@videoapp.example",
                "android.intent.action.SENDTO mailto:biz@videoapp.example",
                "android.intent.action.SENDTO mailto:content@videoapp.example",
                "android.intent.action.SENDTO mailto:info@videoapp.example"), opened(start));
        // Each outside start leaves the contact screen open.
        assertTrue(start.current() instanceof ContactUsActivity);
    }

    @Test
    public void aboutShowsTheVersionAndATouchClosesIt() {
        // The version text is taken from the app as built, here "1.0".
        Start start = Drawer.open(Drawer.main(), R.string.options_about);
        assertEquals("You are using version 1.0", text(start, "about_second_text"));
        // Touching the text closes the about screen.
        start.click("about_third_text");
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void moreAppsListsThePromotionsOfTheLoginReplyEachOpeningItsStorePage() {
        Start start = Drawer.open(Drawer.main(), R.string.options_more_apps);
        // The first promotion's name and price are joined with a space; the second promotion's
        // name is read from view 2.
        assertEquals("Puzzle Town Free", text(start, "options_cross_promotion_name_textview") + " "
                + text(start, "options_cross_promotion_price_textview"));
        assertEquals("Radio Plus", ((TextView) start.view("options_cross_promotion_name_textview", 2)).getText().toString());
        // Tapping the second name opens its store page and nothing else.
        start.click("options_cross_promotion_name_textview", 2);
        assertEquals(Arrays.asList("android.intent.action.VIEW market://details?id=com.example.radioplus"), opened(start));
    }

    @Test
    public void rateTellAFriendAndShowTutorialsRows() {
        // The drawer stays open behind the apps started outside.
        Start start = Drawer.open(Drawer.main(), R.string.options_tell_a_friend).click("\"Rate Video App\"");
        // The first outside intent carries the share intent in its EXTRA_INTENT extra, so the
        // subject and text are read from there.
        Intent share = start.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SEND Video App market://details?id=com.app.android_news", share.getAction() + " "
                + share.getStringExtra(Intent.EXTRA_SUBJECT) + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        // The rate row's store intent comes second, after the share from tell a friend.
        assertEquals("android.intent.action.VIEW market://details?id=com.app.android_news", opened(start).get(1));
        // The drawer is still open, so Drawer.open skips the menu button; the tutorials row closes
        // the drawer and shows the first tutorial card.
        Drawer.open(start, R.string.options_show_tutorials);
        assertFalse(start.screen().contains("#options_list"));
        assertTrue(start.screen().contains("Swipe left or right to browse channels"));
    }
}
