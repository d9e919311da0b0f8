/*
 * Builds a Mobclix ad inside an AdNetworkView. The constructor copies the Mobclix application ID
 * from manifest metadata into sAdNetworkApiKey. initLayout then picks a view from the creative's
 * format and size. A takeover is requested and shown full screen at once. A banner or rectangle is
 * sized in density-scaled pixels and added to this layout.
 */
package com.flurry.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixIABRectangleMAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

final class ag extends AdNetworkView {
    ag(Context context, AdNetworkConfig adNetworkConfig, bl adNetworkEventListener, AdCreative adCreative) {
        super(context, adNetworkConfig, adNetworkEventListener, adCreative);
        ApplicationInfo applicationInfo;
        // If the package lookup fails, applicationInfo stays null and sAdNetworkApiKey is left as
        // it was.
        try {
            // 128 = PackageManager.GET_META_DATA
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            sAdNetworkApiKey = applicationInfo.metaData.getString("com.mobclix.APPLICATION_ID");
        }
        setFocusable(true);
    }

    @Override // com.flurry.android.AdNetworkView
    public final void initLayout(Context context) {
        int i;
        int i2;
        // The takeover path casts the context to Activity, which throws ClassCastException for any
        // other context, and it never adds a view to this layout.
        if (this.fAdCreative.getFormat().equals("takeover")) {
            MobclixFullScreenAdView fullScreenAdView = new MobclixFullScreenAdView((Activity) context);
            fullScreenAdView.addMobclixAdViewListener(new ad(this));
            fullScreenAdView.requestAndDisplayAd();
            return;
        }
        MobclixAdView adView = null;
        int height = this.fAdCreative.getHeight();
        int width = this.fAdCreative.getWidth();
        // The banner test runs first, so 320x250 gets a banner. A rectangle is chosen only for
        // widths from 300 to 319 with height at least 250, for example 310x250.
        if (width >= 320 && height >= 50) {
            adView = new MobclixMMABannerXLAdView((Activity) context);
        } else if (width >= 300 && height >= 250) {
            adView = new MobclixIABRectangleMAdView((Activity) context);
        }
        // Creatives smaller than both sizes get no view, and the layout stays empty.
        if (adView == null) {
            return;
        }
        adView.addMobclixAdViewListener(new am(this));
        if (adView instanceof MobclixMMABannerXLAdView) {
            i = 50;
            i2 = 320;
        } else if (adView instanceof MobclixIABRectangleMAdView) {
            i = 250;
            i2 = 300;
        } else {
            i = 50;
            i2 = 300;
        }
        // Converts the fixed dp sizes to pixels, rounding to nearest: at density 1.5 a banner is
        // 320*1.5+0.5=480.5, so 480 wide, and 50*1.5+0.5=75.5, so 75 high.
        float f = getResources().getDisplayMetrics().density;
        adView.setLayoutParams(new LinearLayout.LayoutParams((int) ((i2 * f) + 0.5f), (int) ((i * f) + 0.5f)));
        adView.setForegroundGravity(14);
        addView(adView);
        adView.setRefreshTime(-1L);
    }
}
