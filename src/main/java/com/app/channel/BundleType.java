package com.app.channel;

/**
 * Kind of a bundle of channels.
 */
public enum BundleType {
    BUNDLE_TYPE_YOUR_VODIO,
    BUNDLE_TYPE_PERSONAL,
    BUNDLE_TYPE_ACTIVITY,
    BUNDLE_TYPE_CHANNELS
}
