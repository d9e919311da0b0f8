// Stand-in for the Flurry SDK's internal task that rotates a banner to its next ad when its
// interval has passed.
package com.flurry.android;

final class BannerRotationTask extends an {

    private final AdBannerManager manager;
    private final AdBannerView banner;

    BannerRotationTask(AdBannerManager manager, AdBannerView banner) {
        this.manager = manager;
        this.banner = banner;
    }

    @Override
    public void a() {
        manager.rotateBanner(banner);
    }
}
