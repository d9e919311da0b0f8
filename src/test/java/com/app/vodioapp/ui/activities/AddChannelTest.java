package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import backend.Backend;

import com.app.android_news.R;

import com.app.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The add / customize channels screen, from the main screen's add-channel button as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddChannelTest {

    /** The main screen after a first run with three topics: more than the five channels that always stay. */
    private static Start main() {
        Start start = Start.launch();
        start.click("select_topic_item_rootview", 1).click("select_topic_item_rootview", 2)
                .click("select_topic_item_rootview", 3).click("select_topic_next_btn");
        return Drawer.tutorialClosed(start);
    }

    /**
     * The account's own bundles first in the strip, then the server's; "My Videos" lists the
     * user's channels and a tap removes one with the collapse; another bundle by a swipe, whose
     * cells remove and add through the server; landscape shows the strip upright.
     */
    @Test
    public void bundlesListChannelsThatATapRemovesOrAdds() throws Exception {
        Start start = main().click("add_channel_btn");
        String screen = start.screen();
        assertTrue(screen, screen.indexOf("\"My Videos\"") >= 0 && screen.indexOf("\"My Videos\"") < screen.indexOf("\"My Social Feeds\""));
        assertTrue(screen.contains("#txtChannelTitle \"World Report\"") && screen.contains("#txtChannelTitle \"Money Minute\""));

        start.click("AddChannelCellView", 2);
        assertFalse(start.screen().contains("\"World Report\""));
        assertFalse(SearchTest.serverChannels().contains("\"101\""));

        start.swipe("add_channel_select_bundle_horizontal_list_view", "left");
        screen = start.screen();
        assertTrue(screen, screen.contains("#txtChannelTitle \"Goal Line\"") && !screen.contains("\"Money Minute\""));
        start.click("AddChannelCellView", 1);
        assertFalse(SearchTest.serverChannels().contains("\"201\""));
        start.click("AddChannelCellView", 1);
        assertTrue(SearchTest.serverChannels().contains("\"201\""));

        start.rotate();
        screen = start.screen();
        assertTrue(screen.contains("#add_channel_select_bundle_vertical_list_view") && !screen.contains("#add_channel_select_bundle_horizontal_list_view"));
        assertTrue(screen.contains("#txtChannelTitle \"Goal Line\""));
    }

    /**
     * A failed add shows its dialog and the screen stays; a failed removal shows its dialog, whose
     * OK closes the screen.
     */
    @Test
    public void failedAddOrRemovalShowsItsDialog() throws Exception {
        Start start = main().click("add_channel_btn");
        start.swipe("add_channel_select_bundle_horizontal_list_view", "left").click("AddChannelCellView", 1);
        Backend.offline();
        start.click("AddChannelCellView", 1);
        assertTrue(start.screen().contains("\"Could not add the channel. Please try again.\""));
        start.click("\"OK\"");
        assertTrue(start.current() instanceof AddChannelActivity);

        start.swipe("add_channel_select_bundle_horizontal_list_view", "right").swipe("add_channel_select_bundle_horizontal_list_view", "right");
        start.click("AddChannelCellView", 2);
        assertTrue(start.screen().contains("\"Could not remove the channel. Please try again.\""));
        start.click("\"OK\"");
        assertTrue(start.current() instanceof MainActivity);
    }

    /**
     * With no network the channel list can't load (the screen's spinner keeps turning): Cancel only
     * closes the dialog; on the next visit, Retry with the network back lists the bundles.
     */
    @Test
    public void aFailedLoadOffersRetryAndCancel() throws Exception {
        String failed = "\"Could not load the channel list.\"";
        Start start = main().network(false).click("add_channel_btn");
        assertTrue(start.screen(), start.screen().contains(failed));
        start.click("\"Cancel\"");
        assertTrue(start.current() instanceof AddChannelActivity);
        assertFalse(start.screen().contains(failed));

        start.back().click("add_channel_btn");
        assertTrue(start.screen().contains(failed));
        start.network(true).click("\"Retry\"");
        assertFalse(start.screen().contains(failed));
        assertTrue(start.screen().contains("\"My Videos\""));
    }

    /**
     * The other ways in: the quick navigation's add item and a "new channels" message, which selects its topic's bundle.
     */
    @Test
    public void quickNavigationAndMessageOpenTheScreen() throws Exception {
        Start start = Drawer.main();
        start.swipe("main_activity_quick_navigation_btn", "up").swipe("quick_navigation_scroll_view", "left").click("\"Add\"");
        assertTrue(start.current() instanceof AddChannelActivity);
        start.back();

        Drawer.open(start, R.string.options_messages);
        GridView grid = (GridView) start.view("message_activity_grid_view", 1);
        int cell = 0;
        while (grid.getAdapter().getItemViewType(cell) != 2) {
            cell++;
        }
        grid.setSelection(cell);
        start.settle().click("new_channels_message_btn");
        assertTrue(start.current() instanceof AddChannelActivity);
        // the message's topic is the selected bundle: its channels are listed, the new one among them
        String screen = start.screen();
        assertTrue(screen, screen.contains("#txtChannelTitle \"Gadget Bench\"") && screen.contains("#txtChannelTitle \"Code Hour\""));
        assertFalse(screen.contains("#txtChannelTitle \"World Report\""));
    }
}
