package com.app.channel;

import java.util.List;

/**
 * A list of Channels
 */
public interface ChannelList extends Feed {
    public List getChannels();
}
