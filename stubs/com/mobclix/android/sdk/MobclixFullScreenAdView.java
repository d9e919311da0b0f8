// Stand-in for the Mobclix ad SDK: a full-screen ad. There is no Mobclix server here, so no ad
// ever loads and nothing is shown.
package com.mobclix.android.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class MobclixFullScreenAdView {

    private final List<MobclixFullScreenAdViewListener> listeners = new ArrayList<MobclixFullScreenAdViewListener>();

    public MobclixFullScreenAdView(Activity activity) {
    }

    public void addMobclixAdViewListener(MobclixFullScreenAdViewListener listener) {
        listeners.add(listener);
    }

    /** Asks for an ad and shows it once loaded: none ever loads. */
    public void requestAndDisplayAd() {
    }
}
