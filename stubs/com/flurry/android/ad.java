// Stand-in for the Flurry SDK's internal listener of a Mobclix full-screen ad (obfuscated name
// ad). No Mobclix ad ever loads here, so it never hears anything.
package com.flurry.android;

import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;

final class ad implements MobclixFullScreenAdViewListener {

    ad(ag view) {
    }
}
