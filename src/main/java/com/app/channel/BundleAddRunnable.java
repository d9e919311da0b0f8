package com.app.channel;

/**
 * Adds a channel that the server added to the bundle, on the main thread.
 */
final class BundleAddRunnable implements Runnable {
    private YourVodioBundle bundle;
    private Streamable channel;

    BundleAddRunnable(YourVodioBundle bundle, Streamable channel) {
        this.bundle = bundle;
        this.channel = channel;
    }

    @Override
    public final void run() {
        bundle.items.add(channel);
    }
}
