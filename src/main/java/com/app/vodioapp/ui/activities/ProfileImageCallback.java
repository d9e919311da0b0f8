/*
 * Receives the result of a username check for VodioProfileActivity. It clears any animation on the
 * mark image, sets the mark's image and the usernameValid flag, then calls updateCreateButton.
 */
package com.app.vodioapp.ui.activities;

import android.widget.ImageView;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class ProfileImageCallback implements ResultListener {
    private VodioProfileActivity activity;
    private ImageView imageView;

    ProfileImageCallback(VodioProfileActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(Object o) {
        // The result is unboxed as a Boolean: false marks the username valid and true marks it
        // invalid. A null result would throw on unboxing.
        if (!(Boolean) o) {
            imageView.setAnimation(null);
            imageView.setImageResource(R.drawable.profile_v);
            activity.usernameValid = true;
            activity.updateCreateButton();
        } else {
            imageView.setAnimation(null);
            imageView.setImageResource(R.drawable.profile_no_enter);
            activity.usernameValid = false;
            activity.updateCreateButton();
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // A failed check is treated as valid, so an error leaves usernameValid true.
        imageView.setAnimation(null);
        imageView.setImageResource(R.drawable.profile_v);
        activity.usernameValid = true;
        activity.updateCreateButton();
    }
}
