/*
 * Signs in from the topics screen as a user who was created on the server beforehand, first with a
 * wrong password and then with the right one. Profiles.registeredUserElsewhere sets up that user
 * before the sign-in form is used. On success, the main screen shows channels from the user's data
 * and the drawer header shows the profile's full name.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign in from the topics screen's link: the server's refusal of a wrong password, then the
 * restart at the splash with the user's own data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Test
    public void signInRefusesAWrongPasswordThenRestartsWithTheUsersData() throws Exception {
        Start start = Profiles.registeredUserElsewhere().click("select_topic_activity_sub_header_signin")
                .type("username_edit", "ann").type("password_edit", "wrong1").click("signin_button");
        assertEquals("Wrong username or password", Profiles.popup(start));
        // The refusal clears the password field and leaves the username, so only the password is
        // typed again.
        assertEquals("", ((TextView) start.view("password_edit", 1)).getText().toString());

        start.type("password_edit", "secret1").click("signin_button");
        assertTrue(start.current() instanceof MainActivity);
        // The first channel header comes from ann's data on the server.
        assertEquals("Court Side", ((TextView) start.view("channels_view_header_title_left", 1)).getText().toString());
        Drawer.tutorialClosed(start).click("menu_btn");
        assertEquals("Ann Lee", ((TextView) start.view("title_textview", 1)).getText().toString());
    }
}
