package com.app.channel;

/**
 * One playable format of a video: its quality name, URL, fallback URL and type.
 */
public final class MediaFormat {
    private String quality;
    private String url;
    private String fallbackUrl;
    private String type;

    public MediaFormat(String quality, String url, String fallbackUrl, String type) {
        this.quality = quality;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.type = type;
    }

    public final String getQuality() {
        return quality;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * The same media on the fallback host; null when the server named none.
     */
    public final String getNotifyUrl() {
        return fallbackUrl;
    }

    public final String getType() {
        return type;
    }
}
