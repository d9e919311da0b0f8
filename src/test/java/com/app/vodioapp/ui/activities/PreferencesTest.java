package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.app.android_news.R;
import com.app.notification.NotificationsManager;
import com.app.start.Start;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The preferences and notification settings, from the drawer's options list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreferencesTest {

    /** The shown checkboxes' states, in order. */
    private static String checks(Start start) {
        StringBuilder checks = new StringBuilder();
        for (int n = 1; start.screen().split("#preference_checkbox").length > n; n++) {
            checks.append(((CheckBox) start.view("preference_checkbox", n)).isChecked() ? "x" : "-");
        }
        return checks.toString();
    }

    private static boolean pushDelivered() {
        return PushManager.shared().deliverPush(RuntimeEnvironment.getApplication(),
                new Intent(NotificationsManager.ACTION_PUSH_RECEIVED).putExtra("badge", "1"));
    }

    /**
     * Each checkbox stores its option, read back when the screen opens again: pushes stop once both
     * notification options are off and come back with one; with continuous play off, a video that
     * ends is not followed by the next.
     */
    @Test
    public void optionsAreStoredReadBackAndObeyed() {
        Start start = Drawer.open(Drawer.main(), R.string.options_preference);
        assertEquals("x--", checks(start));
        start.click("preference_checkbox", 1).click("preference_checkbox", 3).back();
        Drawer.open(start, R.string.options_preference);
        assertEquals("--x", checks(start));
        start.back();

        Drawer.open(start, R.string.options_notifications);
        assertEquals("xx", checks(start));
        start.click("preference_checkbox", 1);
        assertTrue(pushDelivered());
        start.click("preference_checkbox", 2);
        assertFalse(pushDelivered());
        start.back();
        Drawer.open(start, R.string.options_notifications);
        assertEquals("--", checks(start));
        start.click("preference_checkbox", 2);
        assertTrue(pushDelivered());
        start.back().back();

        // the second channel's first video is its shortest, 61 s; its tutorial card closed
        start.swipe("pager", "left").swipe("pager", "left").click("channel_view_cell_video_item").back();
        String title = MessagesTest.text(start, "video_veritcal_fotter_video_title_text");
        start.idle(70000);
        assertEquals(title, MessagesTest.text(start, "video_veritcal_fotter_video_title_text"));
    }
}
