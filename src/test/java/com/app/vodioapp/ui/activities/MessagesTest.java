package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.app.start.Start;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The messages screen, opened from the drawer's options as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    private static Start openMessages() {
        Start start = Start.launch();
        // topics, then the tutorial's first card closed
        start.click("select_topic_item_rootview", 1).click("select_topic_next_btn").back();
        return start.click("menu_btn").click("contact_us_textview", 1);
    }

    /** The cells' statuses in the grid's order. */
    static List<Integer> statuses(Start start) {
        GridView grid = (GridView) start.view("message_activity_grid_view", 1);
        List<Integer> statuses = new ArrayList<Integer>();
        for (int i = 0; i < grid.getCount(); i++) {
            statuses.add(grid.getAdapter().getItemViewType(i));
        }
        return statuses;
    }

    private static Start scrollTo(Start start, int status) {
        ((GridView) start.view("message_activity_grid_view", 1)).setSelection(statuses(start).indexOf(status));
        return start.settle();
    }

    static String text(Start start, String id) {
        return ((TextView) start.view(id, 1)).getText().toString();
    }

    /** The server's messages for the user, the badge read on the server, and each cell opening what it names. */
    @Test
    public void messagesShowTheServersMessagesAndOpenWhatTheyName() throws Exception {
        Start start = openMessages();
        List<Integer> statuses = statuses(start);
        // the welcome stays only when the server made the user in the second the store was made
        statuses.remove(Integer.valueOf(9999999));
        assertEquals("[1, 2, 2, 3, 4, 4]", statuses.toString());
        JSONObject user = new JSONObject(Backend.state()).getJSONObject("users").getJSONObject("1001");
        assertEquals(6, user.getInt("badge_read"));

        scrollTo(start, 3).click("new_version_message_btn");
        assertEquals("http://download.example", start.outside.get(0).getDataString());
        assertEquals("Try Puzzle Town, Free", text(start, "message_description"));
        start.click("message_thumbnail");
        assertEquals("market://details?id=com.example.puzzletown", start.outside.get(1).getDataString());

        String title = text(scrollTo(start, 1), "message_second_headline");
        start.click("message_video_thumbnail");
        assertTrue(start.current() instanceof VideoActivity);
        assertEquals(title, text(start, "video_veritcal_fotter_video_title_text"));
    }

    /** Clear asks first; yes leaves only the welcome message, whose tour closes the screen. */
    @Test
    public void clearAsksThenLeavesTheWelcome() throws Exception {
        Start start = openMessages();
        List<Integer> statuses = statuses(start);
        start.click("messages_clear_button").click("dialog_no");
        assertEquals(statuses, statuses(start));
        start.click("messages_clear_button").click("dialog_yes");
        assertEquals("[9999999]", statuses(start).toString());
        start.click("take_a_tour_btn");
        assertTrue(start.current() instanceof MainActivity);
    }
}
