/*
 * Checks the registration password after each edit, setting the check-mark image and
 * VodioProfileActivity's passwordValid flag before calling updateCreateButton.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.android_news.R;

final class ProfilePasswordWatcher implements TextWatcher
{
    private VodioProfileActivity activity;

    ProfilePasswordWatcher(VodioProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Both views are looked up by id on every edit rather than held as fields.
        EditText passwordField = (EditText) activity.findViewById(R.id.password_edit);
        ImageView passwordMark = (ImageView) activity.findViewById(R.id.password_valid);

        // Only length counts, and it must be more than five characters, so abcde fails and abcdef
        // passes.
        if (passwordField.getText().toString().length() > 5) {
            passwordMark.setImageResource(R.drawable.profile_v);
            activity.passwordValid = true;
        } else {
            passwordMark.setImageResource(R.drawable.profile_no_enter);
            activity.passwordValid = false;
        }
        activity.updateCreateButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
