package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import backend.Backend;

import com.app.start.Start;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Search, from the main screen's search button as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /** The ids of the user's channels on the server. */
    static String serverChannels() throws JSONException {
        return new JSONObject(Backend.state()).getJSONObject("users").getJSONObject("1001").getJSONArray("channels").toString();
    }

    /**
     * Suggestions from the server's search page; an empty query finds nothing; a query gives one
     * section per group of the server's search; a cell adds the channel and a second tap removes
     * it; the clear button; back returns to the suggestions; the main screen shows the added channel.
     */
    @Test
    public void searchAddsAFoundChannelThatTheMainScreenShows() throws Exception {
        Start start = Start.launch();
        start.click("select_topic_item_rootview", 1).click("select_topic_item_rootview", 2).click("select_topic_next_btn");
        Drawer.tutorialClosed(start).click("search_btn");
        assertTrue(start.current() instanceof SearchActivity);
        assertTrue(start.screen().contains("#search_suggestion_title \"Popular searches\""));

        // a suggestion searches for itself
        start.click("\"football\"");
        assertEquals("football", ((TextView) start.view("search_edittext", 1)).getText().toString());
        assertTrue(start.screen().contains("SearchResultHeaderCell \"Sports\""));
        start.back();
        assertTrue(start.screen().contains("#search_suggestion_list_view"));

        // an empty query finds nothing
        start.key("search_edittext", "search");
        assertFalse(start.screen().contains("AddChannelCellView"));
        start.back();
        start.type("search_edittext", "live").key("search_edittext", "search");
        String screen = start.screen();
        assertTrue(screen, screen.contains("SearchResultHeaderCell \"Music\"") && screen.contains("SearchResultHeaderCell \"Comedy\""));
        assertTrue(screen.contains("\"Live Sessions\"") && screen.contains("\"Stand-up Stage\""));
        assertFalse(serverChannels().contains("\"301\""));

        start.click("AddChannelCellView", 1);
        assertTrue(((CheckBox) start.view("add_channel_cell_checkbox", 1)).isChecked());
        assertTrue(serverChannels().contains("\"301\""));
        start.click("AddChannelCellView", 1);
        assertFalse(((CheckBox) start.view("add_channel_cell_checkbox", 1)).isChecked());
        assertFalse(serverChannels().contains("\"301\""));
        start.click("AddChannelCellView", 1);

        start.click("search_clear_button");
        assertEquals("", ((TextView) start.view("search_edittext", 1)).getText().toString());
        start.back();
        assertTrue(start.screen().contains("#search_suggestion_list_view"));
        start.back();
        assertTrue(start.current() instanceof MainActivity);
        assertTrue(start.screen().contains("\"Live Sessions\""));
    }

    /** After the phone turns, a search's results take the place of the suggestions that came back. */
    @Test
    public void aSearchAfterTurningThePhoneShowsItsResults() throws Exception {
        Start start = Start.launch().click("select_topic_next_btn");
        Drawer.tutorialClosed(start).click("search_btn").rotate();
        start.type("search_edittext", "live").key("search_edittext", "search");
        String screen = start.screen();
        assertTrue(screen, screen.contains("\"Live Sessions\""));
        assertFalse(screen, screen.contains("#search_suggestion_list_view"));
    }
}
