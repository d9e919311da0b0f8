// Stand-in for the Flurry SDK's listener of ad events (filled, unfilled, shown, clicked, closed),
// each with its event parameters.
package com.flurry.android;

import java.util.Map;

interface FlurryAdListener {

    void onAdClicked(Map<String, String> parameters);

    void onAdClosed(Map<String, String> parameters);

    void onAdFilled(Map<String, String> parameters);

    void onAdShown(Map<String, String> parameters);

    void onAdUnFilled(Map<String, String> parameters);
}
