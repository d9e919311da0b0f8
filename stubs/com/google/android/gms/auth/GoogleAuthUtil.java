// Stand-in for Google Play services auth. This device holds no Google account, so no token is
// ever issued: getToken always fails.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google account " + accountName + " on this device");
    }
}
