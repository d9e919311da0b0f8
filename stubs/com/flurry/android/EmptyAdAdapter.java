// Stand-in for the Flurry SDK's internal adapter for an unknown ad network: it adapts nothing.
package com.flurry.android;

final class EmptyAdAdapter implements AdAdapter {
}
