// Stand-in for the Mobclix ad SDK: the base of its banner views. There is no Mobclix server here,
// so no ad ever loads and the banner stays empty.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MobclixAdView extends FrameLayout {

    private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
    private long refreshTime;

    MobclixAdView(Activity activity) {
        super(activity);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        listeners.add(listener);
    }

    /** Milliseconds between two ads; -1 for none. */
    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
