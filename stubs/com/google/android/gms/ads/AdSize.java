// Stand-in for the Google Mobile Ads SDK (Play services ads): a banner size. The smart banner
// spans the screen width at a height that suits the screen.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
