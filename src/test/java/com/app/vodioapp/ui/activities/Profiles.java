package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.app.channel.AccountType;
import com.app.common.ResultListener;
import com.app.start.Start;

import org.json.JSONObject;

/** Steps and looks that the profile tests share. */
final class Profiles {
    /** First run with two topics, then the options list's profile row: the sign-up screen. */
    static Start signUpScreen() {
        Start start = Drawer.tutorialClosed(Start.launch().click("select_topic_item_rootview", 1).click("select_topic_item_rootview", 2)
                .click("select_topic_next_btn")).click("menu_btn").click("ProfileHeader");
        assertTrue(start.current() instanceof VodioProfileActivity);
        return start;
    }

    /** The fields filled as a user would, one after the other, so each loses focus in turn. */
    static Start fill(Start start, String username, String email, String password) {
        return start.type("username_edit", username).type("fullname_edit", "Ann Lee").type("email_edit", email)
                .type("password_edit", password).type("fullname_edit", "Ann Lee");
    }

    static int mark(Start start, String id) {
        return shadowOf(((ImageView) start.view(id, 1)).getDrawable()).getCreatedFromResId();
    }

    static String popup(Start start) {
        return ((TextView) start.view("notifiction_popup_txt", 1)).getText().toString();
    }

    static JSONObject user(String id) throws Exception {
        return new JSONObject(Backend.state()).getJSONObject("users").getJSONObject(id);
    }

    /** A call of the test's own to the server, as another phone of the same user would make it (key=value pairs). */
    static JSONObject post(String path, String... pairs) throws Exception {
        return new JSONObject(Start.post(path, pairs));
    }

    /**
     * The app at the topics screen, and a user "ann" (password secret1, email ann@example.com) with
     * two topics, who signed up on another phone.
     */
    static Start registeredUserElsewhere() throws Exception {
        Start start = Start.launch();
        String id = post("/user/create_user/").getString("user_id");
        post("/user/user_login/", "user_id=" + id, "p=news", "p=sports");
        post("/user_data/secure/profile/create/", "user_id=" + id, "username=ann", "password=secret1", "email=ann@example.com",
                "first_name=Ann", "last_name=Lee");
        assertTrue(start.current() instanceof SelectTopicsActivity);
        return start;
    }

    /**
     * Links a social account of the current user as the app does once a network's sign-in hands it
     * a token (the sign-in stand-ins never grant one): the server adds it, the app lists it.
     */
    static Start link(Start start, AccountType type) {
        MainActivity.getCurrentAccount().addAccountAsync("token of " + type, type, new ResultListener() {
            public void onSuccess(Object account) {
            }

            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        return start.settle();
    }
}
