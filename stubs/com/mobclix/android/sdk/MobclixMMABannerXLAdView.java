// Stand-in for the Mobclix ad SDK: its 320x50 banner view (see MobclixAdView).
package com.mobclix.android.sdk;

import android.app.Activity;

public final class MobclixMMABannerXLAdView extends MobclixAdView {

    public MobclixMMABannerXLAdView(Activity activity) {
        super(activity);
    }
}
