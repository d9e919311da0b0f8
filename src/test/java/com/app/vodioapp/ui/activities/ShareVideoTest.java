/*
 * Follows one user with a linked Twitter account from the first run into a video's share flow,
 * checking the share screen and what the server records. chooser shows the player controls when
 * the share button is hidden and taps it; text and on read views by id and index; repeat builds
 * strings of a given length for the Twitter counter. The test shares once through the share
 * screen, then reopens the chooser to check the intent offered to other apps and that the toggle
 * chosen before is still on.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.Backend;

import com.app.channel.AccountType;
import com.app.start.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sharing a video from the player's share button: the share chooser, the share screen's toggles and
 * Twitter counter, the hint with no toggle on, and the share the server records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareVideoTest {

    private static String text(Start start, String id) {
        return ((TextView) start.view(id, 1)).getText().toString();
    }

    /**
     * Index 1 is the Facebook toggle and index 2 the Twitter one, as the assertions below show.
     */
    private static boolean on(Start start, int toggle) {
        return ((ToggleButton) start.view("ToggleButton", toggle)).isChecked();
    }

    private static String repeat(char c, int n) {
        // new char[n] holds n NUL characters, each replaced by c: repeat('a', 3) is "aaa", and n
        // of 0 gives "".
        return new String(new char[n]).replace('\0', c);
    }

    /** The player's share button, its controls brought up first by a tap on the player if hidden: the share chooser. */
    private static Start chooser(Start start) {
        // Controls may be hidden once playback starts; a tap on the player container shows them.
        if (!start.screen().contains("#video_player_left_buttons_share_btn")) {
            start.click("video_player_container");
        }
        return start.click("video_player_left_buttons_share_btn");
    }

    @Test
    public void shareScreenPostsToTheLinkedAccountsOrHintsWithNoneOn() throws Exception {
        Start start = Drawer.tutorialClosed(Start.launch().click("select_topic_item_rootview", 1).click("select_topic_item_rootview", 2)
                .click("select_topic_next_btn"));
        Profiles.link(start, AccountType.ACCOUNT_TYPE_TWITTER).swipe("pager", "left").click("channel_view_cell_video_item");
        assertTrue(start.current() instanceof VideoActivity);
        // Showcase overlays can follow one another, so OK is pressed until none is left.
        while (start.screen().contains("ShowcaseOverlay")) {
            start.click("\"OK\"");
        }
        chooser(start).click("share_cohice_dialog_link");
        assertTrue(start.current() instanceof ShareVideoActivity);
        assertEquals("Morning headlines", text(start, "share_video_text"));

        start.click("share_video_btn");
        // With no toggle on, sharing only shows the hint popup; the idle waits 3500 ms of app time
        // before the toggle taps.
        assertEquals("Choose where to share first", Profiles.popup(start));
        start.idle(3500);
        start.click("ToggleButton", 1);
        // Facebook has no linked account, so its toggle shows the connect error and stays off
        // after the dialog.
        assertEquals("Could not connect your Facebook account.", text(start, "dialog_message"));
        start.click("dialog_yes");
        assertFalse(on(start, 1));

        start.click("ToggleButton", 2);
        assertTrue(on(start, 2));
        // An empty text leaves 90; 89 characters leave 1 with share enabled, 90 leave 0 and
        // disable it. The count falls to 0 rather than -89, so type replaces the field's text
        // instead of appending.
        assertEquals("90", text(start, "share_view_twitter_counter_textview"));
        start.type("share_video_edit_text", repeat('a', 89));
        assertEquals("1", text(start, "share_view_twitter_counter_textview"));
        assertTrue(start.view("share_video_btn", 1).isEnabled());
        start.type("share_video_edit_text", repeat('a', 90));
        assertEquals("0", text(start, "share_view_twitter_counter_textview"));
        assertFalse(start.view("share_video_btn", 1).isEnabled());
        start.type("share_video_edit_text", "Look at this one").click("share_video_btn");
        assertTrue(start.current() instanceof VideoActivity);

        JSONArray posts = new JSONObject(Backend.state()).getJSONArray("posts");
        assertEquals(1, posts.length());
        JSONObject post = posts.getJSONObject(0);
        assertEquals("Look at this one", post.getString("text"));
        // The post names the id of the user's linked account as held in the server's record.
        assertEquals(Profiles.user("1001").getJSONObject("accounts").getJSONObject("3").getString("id"), post.getJSONArray("accounts").getString(0));
        // video 1001 is the backend's "Morning headlines"; the server marks it shared (256) for the user
        assertEquals("1001", post.getString("v"));
        assertEquals(256, Profiles.user("1001").getJSONObject("watched").getInt("1001"));

        // The chooser's other button offers the video to other apps; the share screen keeps Twitter on.
        chooser(start).click("share_cohice_dialog_other_apps");
        // The last outside intent wraps the send intent in EXTRA_INTENT; its subject is "Video: "
        // plus the title.
        Intent send = start.outside.get(start.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " Video: Morning headlines", send.getAction() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
        chooser(start).click("share_cohice_dialog_link");
        // Reopening the share screen keeps Twitter on and the other two off.
        assertTrue(on(start, 2) && !on(start, 1) && !on(start, 3));
    }
}
