package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class manages ad banners, their rotation and the ad network adapters
 *
 */
final class AdBannerManager {

    private static String logTag = "FlurryAgent";

    private Map bannerCache;
    private Map contextBanners;
    private Context context;

    private Map adapters;
    private static Runnable rotationTask;

    /**
     * The given context selects which banner list restartRotations resumes.
     */
    AdBannerManager(Context context) {
        super();
        adapters = new HashMap();
        bannerCache = new HashMap();
        contextBanners = new HashMap();

        this.context = context;
    }

    /**
     * Creates or returns the banner specified by the provided ad name.
     */
    synchronized AdBannerView createBanner(AdNetworkConfig config, Context context, ViewGroup loadingIndicator, String adName) {
        AdBannerView banner;

        // Reuse banner if it's already been created.
        WeakReference ref = (WeakReference) bannerCache.get(adName);
        // Banners are held weakly, keyed by ad name, so this cache alone does not keep a view
        // alive. Each name is built once until removeBanner drops it or its banner is collected.
        banner = ref == null ? null : (AdBannerView) ref.get();
        if (banner == null) {
            banner = new AdBannerView(config, context, adName, loadingIndicator);
            bannerCache.put(adName, new WeakReference(banner));
        }

        return banner;
    }

    /**
     * Return the banner specified by the provided name.
     */
    synchronized AdBannerView getBanner(String adName) {
        AdBannerView banner = null;
        if (bannerCache.containsKey(adName)) {
            WeakReference bannerRef = (WeakReference) bannerCache.get(adName);
            banner = (AdBannerView) bannerRef.get();
        }
        return banner;
    }

    synchronized void restartRotations() {
        List banners = (List) contextBanners.get(context);

        if (banners != null) {
            Iterator itr = banners.iterator();
            AdBannerView b;
            while (itr.hasNext()) {
                b = (AdBannerView) itr.next();
                // Only banners with a positive interval and no pending task are scheduled, so a
                // banner never has two rotations queued.
                if (b.getRotationInterval() > 0 && !b.isRotationScheduled()) {
                    scheduleRotation(b);
                }
            }
        }
    }

    synchronized void setContext(Context context) {
        this.context = context;
    }

    synchronized void scheduleRotation(final AdBannerView banner) {
        rotationTask = new BannerRotationTask(this, banner);

        if (!banner.isRotationScheduled()) {
            // postDelayed takes milliseconds, so the rotation interval is in milliseconds.
            banner.postDelayed(rotationTask, banner.getRotationInterval());
            banner.setRotationScheduled(true);
        }
    }

    synchronized void addAdapter(String sdkName, AdAdapter adapter) {
        adapters.put(sdkName, adapter);
    }

    synchronized void rotateBanner(AdBannerView banner) {
        // Clear the flag first, or the reschedule below would see it set and post nothing. The
        // interval is read after rotateAd, so a zero interval ends the cycle.
        banner.setRotationScheduled(false);
        new StringBuilder().append("Rotating banner for adSpace: ").append(banner.getAdSpace()).toString();
        banner.rotateAd();

        // Need to reschedule the next rotation if rotation is enabled
        if (banner.getRotationInterval() > 0) {
            scheduleRotation(banner);
        }
    }

    synchronized void removeBanner(String adName) {
        bannerCache.remove(adName);
    }

    synchronized AdAdapter getAdapter(String sdkName) {
        AdAdapter adapter = (AdAdapter) adapters.get(sdkName);

        // Unknown SDK names get an empty adapter, so callers never receive null.
        if (adapter == null) {
            adapter = new EmptyAdAdapter();
        }

        return adapter;
    }

    synchronized void removeAdapter(String sdkName) {
        if (adapters.containsKey(sdkName)) {
            adapters.remove(sdkName);
        }
    }
}
