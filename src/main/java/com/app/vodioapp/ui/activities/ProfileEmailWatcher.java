/*
 * Validates the registration email after each edit in VodioProfileActivity. It updates the
 * check-mark image and the activity's emailValid flag, then calls updateCreateButton.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.android_news.R;

final class ProfileEmailWatcher implements TextWatcher
{
    private VodioProfileActivity activity;
    /**
     * The field whose text is checked. The mark image is still looked up by id through the
     * activity on each edit.
     */
    private EditText emailField;

    ProfileEmailWatcher(VodioProfileActivity activity, EditText emailField)
    {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        ImageView emailMark = (ImageView) activity.findViewById(R.id.email_valid);

        if (emailField.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            emailMark.setImageResource(R.drawable.profile_v);
            activity.emailValid = true;
        } else {
            emailMark.setImageResource(R.drawable.profile_no_enter);
            activity.emailValid = false;
        }

        activity.updateCreateButton();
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
