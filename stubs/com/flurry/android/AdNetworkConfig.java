// Stand-in for the Flurry SDK's internal configuration of an ad network. No ad network is reached
// here, so it holds nothing.
package com.flurry.android;

final class AdNetworkConfig {
}
