// Stand-in for the Mobclix ad SDK: a listener of a banner's events. No Mobclix ad ever loads here,
// so it is never called.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
}
