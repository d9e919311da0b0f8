// Stand-in for the Flurry SDK's internal listener of a Mobclix banner (obfuscated name am). No
// Mobclix ad ever loads here, so it never hears anything.
package com.flurry.android;

import com.mobclix.android.sdk.MobclixAdViewListener;

final class am implements MobclixAdViewListener {

    am(ag view) {
    }
}
