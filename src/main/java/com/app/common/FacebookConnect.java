package com.app.common;

import android.app.Activity;
import android.os.Bundle;

import com.app.android_news.R;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;

/**
 * Account connector that authenticates via Facebook: the client's authorize dialog hands back the
 * access token; the activity's results reach the client through FacebookAuthCallback.
 */
public final class FacebookConnect extends AccountConnector implements DialogListener {
    private ResultListener listener;

    public FacebookConnect(Activity activity) {
        super(activity);
    }

    @Override
    public final boolean login(ResultListener listener) {
        this.listener = listener;
        Facebook facebook = new Facebook(activity.getString(R.string.facebook_app_id));

        // Same registration as GooglePlusSignIn: an activity that is not an ActivityResultHandler
        // fails the cast, and the catch ignores it.
        try {
            ((ActivityResultHandler) activity).handleResult(new FacebookAuthCallback(facebook));
        } catch (Exception e) {
        }

        facebook.authorize(activity, new String[] {"publish_stream"}, this);
        return true;
    }

    @Override
    public final boolean logout() {
        return new FacebookLogoutTask(this).executeCompat() != null;
    }

    @Override
    public final void onComplete(Bundle values) {
        this.listener.onSuccess(values.getString("access_token"));
    }

    @Override
    public final void onError(DialogError error) {
        this.listener.onFailure(error);
    }
}
