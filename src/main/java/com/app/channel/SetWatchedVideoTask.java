/*
 * Reports to the server that the current user watched a video. It posts the user id, the video id,
 * the video's sequence value as duration, the channel id when a channel is given, and one
 * account_id per social network whose share option is on. With no known user id it sends nothing
 * and returns false; otherwise the result is true only for a status of ok. HTTP errors become
 * NetworkException, and every throwable passes on unchanged through rethrow.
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

final class SetWatchedVideoTask extends AsyncCallbackTask {
    private UserMediaService owner;
    private Playable video;
    private Media channel;
    
    SetWatchedVideoTask(ResultListener listener, 
                        UserMediaService src, Playable params, Media channel) {
        super(listener);
        this.owner = src; this.video = params; this.channel = channel;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        try {
            boolean result = false;
            final String userId = AppContext.getInstance().getUserId();
            // Without a user id no request is made, and result stays false.
            if ( userId != null ) {
                final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("u", userId));
                parameters.add(new BasicNameValuePair("v", video.getId()));
                parameters.add(new BasicNameValuePair("duration", String.valueOf(video.getSequence())));
                if ( channel != null ) {
                    parameters.add(new BasicNameValuePair("ch", channel.getAndroidId()));
                }
                // check if we need to share on FB
                if ( new UserConfiguration().isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK) ) {
                    // A null from getLabelFor means no account of that type is linked, and the
                    // parameter is skipped.
                    SocialAccount label = owner.personal.getLabelFor(AccountType.ACCOUNT_TYPE_FACEBOOK);
                    if ( label != null ) {
                        parameters.add(new BasicNameValuePair("account_id", label.getName()));
                    }
                }
                // check if we need to share on Twitter
                if ( new UserConfiguration().isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER) ) {
                    SocialAccount label = owner.personal.getLabelFor(AccountType.ACCOUNT_TYPE_TWITTER);
                    if ( label != null ) {
                        parameters.add(new BasicNameValuePair("account_id", label.getName()));
                    }
                }
                final HttpResult response = AppContext.httpClient.postForm("https://app.videohost.example/user/set_watched_video/", parameters, AppContext.getInstance().getHeaders());
                if ( !response.isOk() ) {
                     new StringBuilder("removeChannel - Network Error Status=").append(response.getStatusCode());
                    throw new NetworkException(response.getStatusCode());
                }
                final JSONObject json = response.getJson();
                if ( json.has("status") ) {
                    result = json.getString("status").equals("ok");
                }
                else {
                    // A body without status returns false at once; otherwise the status value
                    // decides the result.
                    return ( false );
                }               
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns, so NetworkException and JSON errors reach the caller with
            // their original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
