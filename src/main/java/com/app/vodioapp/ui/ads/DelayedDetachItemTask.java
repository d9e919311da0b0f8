/*
 * Removes a channel controller as delegate of a cell; ChannelController posts this task 500 ms
 * after its visible window has loaded.
 */
package com.app.vodioapp.ui.ads;

final class DelayedDetachItemTask implements Runnable {
    private VideoCell item;
    private ChannelController channel;

    DelayedDetachItemTask(VideoCell item, ChannelController channel) {
        this.item = item;
        this.channel = channel;
    }

    @Override
    public final void run() {
        this.item.removeDelegate(this.channel);
    }
}
