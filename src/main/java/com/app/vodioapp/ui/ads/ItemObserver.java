/*
 * Receives a VideoCell when it is attached or detached; ChannelController implements this
 * interface.
 */
package com.app.vodioapp.ui.ads;

public interface ItemObserver {

    void onItemAttached(VideoCell item);

    void onItemDetached(VideoCell item);

}
