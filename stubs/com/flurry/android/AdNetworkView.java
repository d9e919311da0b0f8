// Stand-in for the Flurry SDK's internal base of the view that shows one ad network's ad.
package com.flurry.android;

import android.content.Context;
import android.widget.LinearLayout;

abstract class AdNetworkView extends LinearLayout {

    /** The API key of the ad network, read by the network's view. */
    static String sAdNetworkApiKey;

    final AdCreative fAdCreative;

    AdNetworkView(Context context, AdNetworkConfig adNetworkConfig, bl adNetworkEventListener, AdCreative adCreative) {
        super(context);
        this.fAdCreative = adCreative;
    }

    /** Adds the network's ad view for the creative. */
    public abstract void initLayout(Context context);
}
