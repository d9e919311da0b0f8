// Stand-in for the Google Mobile Ads SDK (Play services ads): an ad request. There is no ad
// server here, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code a listener hears when no ad is available for a request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
