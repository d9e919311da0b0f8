/*
 * Goes from the sign-in screen to forgot password and submits two addresses, one unknown to the
 * server and one it knows. The unknown one leaves the screen open with the server's error in a
 * popup. The known one is followed by idle(3000); the screen must then have closed, and the
 * server's "mails" array must hold a single entry sent to that address.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.app.start.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Forgot password from the sign-in screen: an unknown email shows the server's error, a known one
 * has the server record the reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgotPasswordTest {

    @Test
    public void forgotPasswordRecordsTheResetForAKnownEmailOnly() throws Exception {
        Start start = Profiles.registeredUserElsewhere().click("select_topic_activity_sub_header_signin").click("profile_forgot_password")
                .type("email_edit", "bob@example.com").click("send_button");
        assertEquals("No account with this email address", Profiles.popup(start));
        assertTrue(start.current() instanceof VodioProfileForgotPasswordActivity);

        start.type("email_edit", "ann@example.com").click("send_button").idle(3000);
        assertFalse(start.current() instanceof VodioProfileForgotPasswordActivity);
        JSONArray mails = new JSONObject(Backend.state()).getJSONArray("mails");
        // A single mail shows that the rejected address recorded nothing.
        assertEquals(1, mails.length());
        assertEquals("ann@example.com", mails.getJSONObject(0).getString("to"));
    }
}
