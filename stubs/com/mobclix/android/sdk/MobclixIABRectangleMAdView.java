// Stand-in for the Mobclix ad SDK: its 300x250 rectangle view (see MobclixAdView).
package com.mobclix.android.sdk;

import android.app.Activity;

public final class MobclixIABRectangleMAdView extends MobclixAdView {

    public MobclixIABRectangleMAdView(Activity activity) {
        super(activity);
    }
}
