/*
 * Validates the sign-in password after each edit, setting the mark image and passwordValid on
 * VodioProfileSigninActivity, then calling updateSigninButton.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.app.android_news.R;

final class SigninPasswordWatcher implements TextWatcher
{
    private VodioProfileSigninActivity activity;

    SigninPasswordWatcher(VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The mark is looked up by id on every edit, while the text comes from the activity's
        // passwordEdit field.
        ImageView passwordMark = (ImageView) activity.findViewById(R.id.password_valid);

        // Length alone decides, and it must be more than five characters, so 12345 is rejected and
        // 123456 is accepted.
        if (activity.passwordEdit.getText().toString().length() > 5) {
            passwordMark.setImageResource(R.drawable.profile_v);
            activity.passwordValid = true;
        } else {
            passwordMark.setImageResource(R.drawable.profile_no_enter);
            activity.passwordValid = false;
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
