// Stand-in for the old Facebook SDK client (com.facebook.android.Facebook). Nobody is ever signed
// in to Facebook here: authorizing ends in an error (heard on the main looper, as the SDK's dialog
// reports), an authorization result never signs anyone in, and logging out has nothing to end.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.MalformedURLException;

public final class Facebook {

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new DialogError("No Facebook sign-in on this device"));
            }
        });
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public void logout(Context context) throws MalformedURLException, IOException {
    }

    /** Hears how an authorize dialog ended: the values it returned, or its error. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onError(DialogError error);
    }
}
