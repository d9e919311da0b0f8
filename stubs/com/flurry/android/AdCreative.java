// Stand-in for the Flurry SDK's internal description of an ad to show: its format ("takeover" for
// a full-screen ad) and its size.
package com.flurry.android;

final class AdCreative {

    private final String format;
    private final int width;
    private final int height;

    AdCreative(String format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }

    String getFormat() {
        return format;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
