/*
 * Validates the sign-in username after each edit, setting the mark image and usernameValid on
 * VodioProfileSigninActivity, then calling updateSigninButton.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.app.android_news.R;

final class SigninUsernameWatcher implements TextWatcher
{
    private VodioProfileSigninActivity activity;

    SigninUsernameWatcher(VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The mark is found by id each time, while the text is read from the activity's
        // usernameEdit field.
        ImageView usernameMark = (ImageView) activity.findViewById(R.id.username_valid);

        // More than two characters is enough, so ab is rejected and abc is accepted. No other
        // format is checked.
        if (activity.usernameEdit.getText().toString().length() > 2) {
            usernameMark.setImageResource(R.drawable.profile_v);
            activity.usernameValid = true;
        } else {
            usernameMark.setImageResource(R.drawable.profile_no_enter);
            activity.usernameValid = false;
        }
        activity.updateSigninButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
    }
}
