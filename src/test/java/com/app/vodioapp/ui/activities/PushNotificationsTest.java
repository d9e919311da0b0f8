package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.notification.NotificationsManager;
import com.app.start.Start;
import com.urbanairship.push.PushManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Pushes that the push service delivers to the app, received while it runs or opened by the user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushNotificationsTest {

    /** The id of the account's first message of that status. */
    private static String messageId(int status) {
        for (ItemInfo message : (List<ItemInfo>) MainActivity.getCurrentAccount().getEntries()) {
            if (message.getStatus() == status) {
                return message.getSubtitle();
            }
        }
        throw new AssertionError("no message of status " + status);
    }

    /**
     * A received push shows its badge count on the drawer's messages row and loads the messages
     * again (the server's newest is back after a clear); opening a push starts the app again and
     * opens the message's video.
     */
    @Test
    public void receivedPushStoresTheBadgeAndReloadsOpenedPushOpensTheVideo() throws Exception {
        Start start = Drawer.open(Drawer.main(), R.string.options_messages);
        String video = messageId(1);
        String title = MessagesTest.text(start, "message_second_headline");
        start.click("messages_clear_button").click("dialog_yes").back();

        start.push(NotificationsManager.ACTION_PUSH_RECEIVED, "{\"message_id\":\"" + video + "\",\"badge\":\"3\"}");
        if (!start.screen().contains("#options_list")) {
            start.click("menu_btn");
        }
        assertEquals("3", MessagesTest.text(start, "badge_counter"));
        Drawer.open(start, R.string.options_messages);
        assertEquals(1, (int) MessagesTest.statuses(start).get(0));

        start.push(NotificationsManager.ACTION_NOTIFICATION_OPENED, "{\"message_id\":\"" + video + "\"}");
        assertTrue(start.current() instanceof VideoActivity);
        assertEquals(title, MessagesTest.text(start, "video_veritcal_fotter_video_title_text"));
    }

    /**
     * A received push without a badge hides the badge; an opened push for a message of another kind
     * (a new version) opens nothing: the app starts again on its main screen.
     */
    @Test
    public void pushesWithoutBadgeOrAVideoOrChannel() throws Exception {
        Start start = Drawer.main().click("menu_btn");
        assertTrue(start.screen().contains("#badge_counter"));
        start.push(NotificationsManager.ACTION_PUSH_RECEIVED, "{}");
        assertFalse(start.screen().contains("#badge_counter"));

        start.push(NotificationsManager.ACTION_NOTIFICATION_OPENED, "{\"message_id\":\"" + messageId(3) + "\"}");
        assertTrue(start.current() instanceof MainActivity);
    }

    /** A push received with no network leaves the messages to load when opened; that load fails too, and the spinner goes. */
    @Test
    public void messagesThatFailToLoadStopTheSpinner() throws Exception {
        Start start = Drawer.main().network(false).push(NotificationsManager.ACTION_PUSH_RECEIVED, "{}");
        Drawer.open(start, R.string.options_messages);
        assertTrue(start.current() instanceof MessagesActivity);
        assertFalse(start.screen(), start.screen().contains("#loading_progress_bar"));
    }

    /**
     * A push opened before the app runs starts it with the push; after the first run the app opens
     * the message's video (the server's trending video: the newest, as nobody has watched any).
     */
    @Test
    public void openedPushStartsTheAppAndOpensItsVideo() {
        Intent opened = new Intent(NotificationsManager.ACTION_NOTIFICATION_OPENED).putExtra("message_id", "trending-4001");
        assertTrue(PushManager.shared().deliverPush(RuntimeEnvironment.getApplication(), opened));
        ShadowLooper.idleMainLooper();
        Start start = Start.launch();
        assertTrue(start.current() instanceof SelectTopicsActivity);
        start.click("select_topic_item_rootview", 1).click("select_topic_next_btn");
        assertTrue(start.current() instanceof VideoActivity);
        assertEquals("Open mic night", MessagesTest.text(start, "video_veritcal_fotter_video_title_text"));
    }

    /**
     * An opened push for a "new channel" message (a channel of a topic the user did not choose)
     * starts the app again and opens the add-channel screen.
     */
    @Test
    public void openedPushOfANewChannelOpensAddChannel() throws Exception {
        Start start = Drawer.main();
        start.push(NotificationsManager.ACTION_NOTIFICATION_OPENED, "{\"message_id\":\"channel-502\"}");
        assertEquals(AddChannelActivity.class, start.current().getClass());
        assertTrue(start.screen().contains("\"My Videos\""));
    }
}
