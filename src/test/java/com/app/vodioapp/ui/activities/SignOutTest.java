/*
 * Signs up a new user, links Twitter, then opens the profile screen to check the network icons and
 * the sign-out question answered both ways. Each icon is compared by the drawable resource its
 * ImageView was created from. The server's signed_in flag for user 1001 shows whether sign out
 * reached the server.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.android_news.R;
import com.app.channel.AccountType;
import com.app.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The profile screen of a signed-in user: the network icons, and sign out after the question.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignOutTest {

    @Test
    public void signOutShowsTheAccountsAsksThenRestartsAtTheSplash() throws Exception {
        // The 3000 ms idle lets the profile creation finish before Twitter is linked.
        Start start = Profiles.fill(Profiles.signUpScreen(), "ann", "ann@example.com", "secret1").click("create_profile_button").idle(3000);
        Profiles.link(start, AccountType.ACCOUNT_TYPE_TWITTER).click("ProfileHeader");
        assertTrue(start.current() instanceof VodioProfileSignoutActivity);
        // Only Twitter was linked, so only its icon uses the on drawable.
        assertEquals(R.drawable.facebook_connect_off, Profiles.mark(start, "facebook_connect"));
        assertEquals(R.drawable.twitter_connect_on, Profiles.mark(start, "twitter_connect"));
        assertEquals(R.drawable.gplus_connect_off, Profiles.mark(start, "gplus_connect"));

        // Answering no keeps the server's signed_in flag; yes clears it, and the app restarts at
        // the topics screen.
        start.click("sign_out_button").click("dialog_no");
        assertTrue(Profiles.user("1001").getBoolean("signed_in"));
        start.click("sign_out_button").click("dialog_yes");
        assertFalse(Profiles.user("1001").getBoolean("signed_in"));
        assertTrue(start.current() instanceof SelectTopicsActivity);
    }
}
