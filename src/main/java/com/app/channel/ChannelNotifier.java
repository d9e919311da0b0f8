package com.app.channel;

import org.json.JSONObject;

/**
 * Takes in what the server sent with a channel the user added.
 */
final class ChannelNotifier {

    /**
     * The reply's "initial_data" holds the new channel's videos and posts.
     */
    static void onChannelAdded(JSONObject json) {
        InitialDataLoader.loadInitialData(json);
    }
}
