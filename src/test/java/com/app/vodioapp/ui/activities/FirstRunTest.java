/*
 * Drives the app from a launcher start through the splash, the topic picker and the main screen,
 * then checks the screen and the fake server's state together. The helper user() parses
 * Backend.state() and requires exactly one user, and title() reads the main screen's centred
 * header; the tests share both. Every test begins with Start.launch(), and MainActivity's managers
 * are only read after the topic screen's next button has been clicked. Network and billing
 * conditions are set before the step they must affect: the billing stub before launch, and
 * network(false) before the next click.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.android.vending.billing.IInAppBillingService;
import com.app.android_news.R;
import com.app.start.Start;
import com.app.vodioapp.ui.app.VodioApplication;
import com.urbanairship.UAirship;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start from the launcher: the application, the splash (a user made, purchases restored,
 * the config loaded, the main screen opened once), first-run topics, the tutorial and the error
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {

    /** The one user on the server. */
    static JSONObject user() throws JSONException {
        // The whole state is parsed again on each call, so it shows the server's latest writes. If
        // the server holds zero users or more than one, assertEquals fails the test before the
        // only key's object is returned.
        JSONObject users = new JSONObject(Backend.state()).getJSONObject("users");
        assertEquals(1, users.length());
        return users.getJSONObject(users.keys().next());
    }

    /**
     * This reads the first view with that id on the current screen and casts it to TextView.
     */
    static String title(Start start) {
        return ((TextView) start.view("channels_view_header_title_center", 1)).getText().toString();
    }

    @Test
    public void startMakesUserThenOpensMainOnce() throws JSONException {
        Start start = Start.launch();
        assertNotNull(VodioApplication.getCastContext());
        assertTrue(UAirship.shared().isFlying());
        assertTrue(start.current() instanceof SelectTopicsActivity);
        // A user created by the splash has an empty topic list until the next button sends a
        // choice.
        assertEquals(0, user().getJSONArray("topics").length());

        start.click("select_topic_next_btn");
        assertTrue(start.current() instanceof MainActivity);
        assertNotNull(SplashActivity.getAppConfig());
        assertTrue(MainActivity.getAccountManager().isUnpurchased());
        // no topic: the server gives the most followed channels, and the endless pager turns
        assertEquals(4, user().getJSONArray("channels").length());
        // The manager holds one entry more than the user's four server channels.
        // pickedTopicsGiveTheMainScreensChannels checks the same offset, with the server's list
        // starting at the manager's index 1.
        assertEquals(5, MainActivity.getChannelManager().getChannelCount());
        // The back press closes the tutorial overlay first, so the swipe then reaches the pager
        // and moves to the next channel.
        start.back().swipe("pager", "left");
        assertEquals("Goal Line", title(start));
        // the tutorial closed, back leaves: there is no other main screen below
        start.back();
        // A null current activity means that nothing is left in the task.
        assertNull(start.current());
        // opened again while its process lives: the config is fresh and the splash opens one main screen
        start = Start.launch();
        assertTrue(start.current() instanceof MainActivity);
        // A single back press leaves no activity, which shows the second launch opened only one
        // main screen.
        assertNull(start.back().current());
    }

    @Test
    public void purchaseRestoredAtStart() {
        // The purchase is seeded before launch so that the restore run at start finds it.
        IInAppBillingService.Stub.setPurchases("inapp", "{\"productId\":\"premium_month\",\"purchaseState\":0}");
        Start.launch().click("select_topic_next_btn");
        assertFalse(MainActivity.getAccountManager().isUnpurchased());
    }

    @Test
    public void pickedTopicsGiveTheMainScreensChannels() throws JSONException {
        Start start = Start.launch();
        // Six topics are clicked but only five are accepted; the refusal popup's text must mention
        // that limit.
        for (int i = 1; i <= 6; i++) {
            start.click("select_topic_item_rootview", i);
        }
        // The refusal is shown in a popup window outside the activity's views, so it is read
        // through Robolectric's latest popup.
        TextView refused = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.notifiction_popup_txt);
        assertTrue(refused.getText().toString().contains("5"));
        // Topics 1 to 5 were accepted, and clicking 5 and 4 again deselects them. That leaves 1, 2
        // and 3, which the server stores as the three topics in that order.
        start.click("select_topic_item_rootview", 5).click("select_topic_item_rootview", 4).click("select_topic_next_btn");
        assertEquals("[\"news\",\"sports\",\"music\"]", user().getJSONArray("topics").toString());
        JSONArray channels = user().getJSONArray("channels");
        assertEquals(channels.length() + 1, MainActivity.getChannelManager().getChannelCount());
        for (int i = 0; i < channels.length(); i++) {
            assertEquals(channels.getString(i), MainActivity.getChannelManager().getChannelAt(i + 1).getChannelId());
        }

        // the tutorial: two cards, then none
        assertTrue(start.screen().contains("Swipe left or right to browse channels"));
        // Each OK advances to the tutorial's next card; after the second, the overlay is gone.
        start.click("\"OK\"");
        assertTrue(start.screen().contains("Tap + to add or remove channels"));
        start.click("\"OK\"");
        assertFalse(start.screen().contains("ShowcaseOverlay"));
    }

    @Test
    public void errorDialogRetriesUntilTheNetworkReturns() {
        // The network is cut before the next click, so the splash's request fails and the error
        // dialog stays on the splash.
        Start start = Start.launch().network(false).click("select_topic_next_btn");
        assertTrue(start.current() instanceof SplashActivity);
        assertTrue(start.screen().contains("Could not reach the server"));
        // Rotating keeps the error shown and switches the background to the landscape drawable,
        // compared by its resource id.
        start.rotate();
        ImageView background = (ImageView) start.view("splash_bg", 1);
        assertEquals(R.drawable.splash_horizontal_bg, shadowOf(background.getDrawable()).getCreatedFromResId());
        // While still offline, OK retries and the same error comes back.
        start.click("\"OK\"");
        assertTrue(start.current() instanceof SplashActivity);
        assertTrue(start.screen().contains("Could not reach the server"));
        // Turning the network back on is enough for the splash to reach the main screen, with no
        // further click.
        start.network(true);
        assertTrue(start.current() instanceof MainActivity);
    }

    /** A link to the site that names no video opens the app as its icon does. */
    @Test
    public void aLinkWithNoVideoStartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The view intent targets SplashActivity and is started from the application context,
        // which needs FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.videohost.example/"))
                .setClassName(app, SplashActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(Start.launch().current() instanceof SelectTopicsActivity);
    }
}
