/*
 * Submits the sign-in form when the keyboard's Done action fires and consumes that event. Any
 * other action returns false, so the text view's default handling runs.
 */
package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SigninEditorActionListener implements TextView.OnEditorActionListener
{
    private VodioProfileSigninActivity activity;

    SigninEditorActionListener(VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
    {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.attemptSignIn();
            return true;
        }

        return false;
    }
}
