/*
 * Runs off the main thread through AsyncCallbackTask. compute sends the user id, the channel id
 * and the channel type as GET parameters. On a successful reply it swaps in the reply's "channel"
 * object and returns the same VideoList instance, so holders of that instance see the update.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the server for a channel again and updates it in place with the reply's "channel".
 */
final class ChannelReloadTask extends AsyncCallbackTask {
    private VideoList channel;

    ChannelReloadTask(ResultListener listener, VideoList channel) {
        super(listener);
        this.channel = channel;
    }

    @Override
    protected final Object compute(Object[] params) throws Exception {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", AppContext.getInstance().getUserId()));
        parameters.add(new BasicNameValuePair("channel_id", channel.getAndroidId()));
        // The channel's description is what the server receives as "type".
        parameters.add(new BasicNameValuePair("type", channel.getDescription()));
        HttpResult result = AppContext.httpClient.get("http://app.service.example/user/get_channel/",
                parameters, AppContext.getInstance().getHeaders());
        // A non-OK status becomes a NetworkException carrying the code, and the channel stays
        // untouched.
        if (!result.isOk()) {
            throw new NetworkException(result.getStatusCode());
        }
        JSONObject json = result.getJson();
        // getJSONObject throws JSONException when "channel" is absent, so the json field is
        // replaced only by an object that is present.
        channel.json = json.getJSONObject("channel");
        return channel;
    }
}
