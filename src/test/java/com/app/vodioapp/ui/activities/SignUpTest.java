/*
 * A Robolectric test that walks one sign-up from start to finish. It first fills the fields with
 * values that fail the checks, then supplies a camera photo through the chooser's result and fills
 * valid values. It submits the form and checks both the header on the main screen and the user
 * record the server stored. The steps share one Start driver and one server state, so their order
 * matters: the closing attempt is rejected only because the first sign-up already took "ann".
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.start.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign up from the options list's profile row: the field checks, the server's username check, the
 * camera photo, and the multipart sign-up that the header then shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignUpTest {

    @Test
    public void signUpChecksTheFieldsAndPostsTheProfileWithItsPhoto() throws Exception {
        // Each of the three values is expected to fail its field's check, so every mark shows the
        // reject drawable and Create stays disabled.
        Start start = Profiles.fill(Profiles.signUpScreen(), "ab", "ann@example", "12345");
        assertEquals(R.drawable.profile_no_enter, Profiles.mark(start, "username_valid"));
        assertEquals(R.drawable.profile_no_enter, Profiles.mark(start, "email_valid"));
        assertEquals(R.drawable.profile_no_enter, Profiles.mark(start, "password_valid"));
        assertFalse(start.view("create_profile_button", 1).isEnabled());

        // The photo comes from the camera, which writes the chooser's fixed file.
        start.click("profile_picture_parent");
        // The chooser is the newest intent sent out of the app, so it is read from the end of
        // start.outside.
        Intent chooser = start.outside.get(start.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The file must exist before the result arrives, because the result carries null data and
        // the photo is taken from this fixed path.
        File photo = new File(Environment.getExternalStorageDirectory(), "MyDir/vodio_profile_picture");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK is delivered for the chooser's own request, so the activity reads the file
        // written above.
        shadowOf(start.current()).receiveResult(chooser, Activity.RESULT_OK, null);

        Profiles.fill(start, "ann", "ann@example.com", "secret1");
        assertEquals(R.drawable.profile_v, Profiles.mark(start, "username_valid"));
        start.click("create_profile_button");
        // The popup is checked before the 3000 ms idle, after which the app has moved on to
        // MainActivity.
        assertEquals("Thank you for registering!", Profiles.popup(start));
        start.idle(3000);
        assertTrue(start.current() instanceof MainActivity);
        assertEquals("Ann Lee", ((TextView) start.view("title_textview", 1)).getText().toString());
        JSONObject user = Profiles.user("1001");
        assertEquals("ann", user.getString("username"));
        assertEquals("ann@example.com", user.getString("email"));
        assertEquals("Lee", user.getString("last_name"));
        // A "photo" field in the stored record shows that the multipart post carried the image.
        assertTrue(user.getBoolean("signed_in") && user.has("photo"));

        // The name is now taken: the server's check marks it, and Create stays off.
        start.current().startActivity(new Intent(start.current(), VodioProfileActivity.class));
        // settle() waits for the new activity before filling. Only the username repeats the first
        // sign-up, so only its mark turns to reject.
        Profiles.fill(start.settle(), "ann", "bob@example.com", "secret2");
        assertEquals(R.drawable.profile_no_enter, Profiles.mark(start, "username_valid"));
        assertFalse(start.view("create_profile_button", 1).isEnabled());
    }
}
