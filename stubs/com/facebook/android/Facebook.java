// Stand-in for the old Facebook SDK client (com.facebook.android.Facebook). Nobody is ever signed
// in to Facebook here: an authorization result never signs anyone in, and logging out has nothing
// to end.
package com.facebook.android;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.MalformedURLException;

public final class Facebook {

    public Facebook(String appId) {
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public void logout(Context context) throws MalformedURLException, IOException {
    }
}
