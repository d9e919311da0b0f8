/*
 * Links a Twitter account to the user with Profiles.link before opening the drawer, so one of the
 * four account rows starts connected. text() reads the n-th view of an id, counted from 1 as in
 * Start.view. Connect attempts end in the screen's failure dialog. Disconnect goes through a
 * yes/no dialog whose effect is read from the server's record for user "1001".
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.AccountType;
import com.app.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The social accounts screen from the options list: a connect ends in the code's own failure
 * message (no network grants a sign-in here), a disconnect reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageAccountsTest {

    private static String text(Start start, String id, int n) {
        return ((TextView) start.view(id, n)).getText().toString();
    }

    @Test
    public void connectFailsWithTheCodesMessageAndDisconnectReachesTheServer() throws Exception {
        Start start = Profiles.link(Drawer.main(), AccountType.ACCOUNT_TYPE_TWITTER);
        Drawer.open(start, R.string.options_manage_accounts);
        assertTrue(start.current() instanceof ManageAccountsActivity);
        assertEquals("Facebook Twitter YouTube Google+", text(start, "manage_account_cell_title", 1) + " "
                + text(start, "manage_account_cell_title", 2) + " " + text(start, "manage_account_cell_title", 3) + " "
                + text(start, "manage_account_cell_title", 4));
        // Only row 2 is linked, so its button reads Disconnect while row 1 offers Connect.
        assertEquals("Connect Disconnect", text(start, "manage_account_cell_button", 1) + " " + text(start, "manage_account_cell_button", 2));
        assertTrue(text(start, "manage_account_cell_name", 2).startsWith("Twitter user "));

        start.click("manage_account_cell_button", 1);
        assertEquals("Could not connect your Facebook account.", text(start, "dialog_message", 1));
        start.click("dialog_yes");

        // Answering no cancels the disconnect, so the server's accounts object still holds key
        // "3".
        start.click("manage_account_cell_button", 2).click("dialog_no");
        assertTrue(Profiles.user("1001").getJSONObject("accounts").has("3"));
        // Answering yes sends the disconnect; the key disappears on the server and the button
        // switches to Connect.
        start.click("manage_account_cell_button", 2).click("dialog_yes");
        assertFalse(Profiles.user("1001").getJSONObject("accounts").has("3"));
        assertEquals("Connect", text(start, "manage_account_cell_button", 2));

        // Reconnecting fails just as the Facebook connect did; after the dialog the button stays
        // Connect and the loader view is removed.
        start.click("manage_account_cell_button", 2);
        assertEquals("Could not connect your Twitter account.", text(start, "dialog_message", 1));
        start.click("dialog_yes");
        assertEquals("Connect", text(start, "manage_account_cell_button", 2));
        assertFalse(start.screen().contains("account_connect_loader"));
    }
}
