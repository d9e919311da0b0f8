/*
 * Revalidates the email field after each edit, sets the check-mark image and the activity's
 * emailValid flag, then calls updateSendButton.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.ImageView;

import com.app.android_news.R;

final class ForgotPasswordEmailWatcher implements TextWatcher {
    private VodioProfileForgotPasswordActivity activity;

    ForgotPasswordEmailWatcher(VodioProfileForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ImageView emailMark = (ImageView) activity.findViewById(R.id.email_valid);

        if (activity.emailEdit.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(activity.emailEdit.getText().toString()).matches()) {
            emailMark.setImageResource(R.drawable.profile_v);
            activity.emailValid = true;
        } else {
            emailMark.setImageResource(R.drawable.profile_no_enter);
            activity.emailValid = false;
        }

        activity.updateSendButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
