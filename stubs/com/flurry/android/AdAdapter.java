// Stand-in for the Flurry SDK's internal adapter of an ad network's SDK.
package com.flurry.android;

interface AdAdapter {
}
