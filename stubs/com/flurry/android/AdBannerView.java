// Stand-in for the Flurry SDK's internal banner view of an ad space. There is no ad server here,
// so no ad ever loads and there is nothing to rotate.
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AdBannerView extends RelativeLayout {

    private final String adSpace;
    private boolean rotationScheduled;

    AdBannerView(AdNetworkConfig config, Context context, String adSpace, ViewGroup loadingIndicator) {
        super(context);
        this.adSpace = adSpace;
    }

    String getAdSpace() {
        return adSpace;
    }

    /** Milliseconds between two ads; 0, as no ad ever loads to be rotated. */
    long getRotationInterval() {
        return 0;
    }

    boolean isRotationScheduled() {
        return rotationScheduled;
    }

    void setRotationScheduled(boolean rotationScheduled) {
        this.rotationScheduled = rotationScheduled;
    }

    /** Asks for the next ad: none is served. */
    void rotateAd() {
    }
}
