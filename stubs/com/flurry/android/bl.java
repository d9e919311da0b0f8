// Stand-in for the Flurry SDK's internal listener of an ad network's events (obfuscated name bl).
// No ad network is reached here, so it is never called.
package com.flurry.android;

interface bl {
}
