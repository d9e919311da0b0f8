/*
 * Posts watch progress for a video on behalf of the current user and reports whether the server
 * replied with status ok. With no user id it sends nothing and returns false. A non-OK HTTP
 * response becomes NetworkException, and any throwable leaves through rethrow unchanged.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class VideoWatchedTask extends AsyncCallbackTask {    
    private UserMediaService owner;
    private Playable video;
    private float progress;
    
    VideoWatchedTask(ResultListener listener, UserMediaService src, Playable params, float progress) {
        super(listener);
        this.owner = src; this.video = params; this.progress = progress;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        try {
            boolean result = false;
            final String userId = AppContext.getInstance().getUserId();
            if ( userId != null ) {
                final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("u", userId));
                parameters.add(new BasicNameValuePair("v", video.getId()));
                parameters.add(new BasicNameValuePair("du", String.valueOf(video.getSequence())));
                // Progress is sent as a whole percent truncated toward zero, so 0.756f gives 75
                // and 1.0f gives 100. A value outside 0 to 1 is not clamped; 1.5f gives 150.
                parameters.add(new BasicNameValuePair("pr", String.valueOf((int)(progress * 100.0f))));
                final HttpResult response = AppContext.httpClient.postForm("https://app.videohost.example/user/video_watched/", parameters, AppContext.getInstance().getHeaders());
                if ( !response.isOk() ) {
                     new StringBuilder("removeChannel - Network Error Status=").append(response.getStatusCode());
                    throw new NetworkException(response.getStatusCode());
                }
                final JSONObject json = response.getJson();
                // A body without status, or with any status but ok, leaves the result false.
                if ( json.has("status") ) {
                    result = json.getString("status").equals("ok");
                }            
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns; the original throwable reaches the caller with its type
            // intact.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
