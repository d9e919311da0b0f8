/*
 * Removes a channel controller as delegate of a cell that ChannelController found outside its
 * visible window.
 */
package com.app.vodioapp.ui.ads;

final class DetachItemTask implements Runnable {
    private VideoCell item;
    private ChannelController channel;

    DetachItemTask(VideoCell item, ChannelController channel) {
        this.item = item;
        this.channel = channel;
    }

    @Override
    public final void run() {
        this.item.removeDelegate(this.channel);
    }
}
