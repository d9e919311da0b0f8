/*
 * Sends the names of a list of social accounts to the server in one GET and reports whether the
 * server answered with status ok. Each account adds a repeated account_id parameter. A non-OK HTTP
 * response raises NetworkException, and any throwable, checked or not, leaves compute through
 * rethrow unchanged.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class JustDiscoveredTask extends AsyncCallbackTask {
    private UserMediaService owner;
    private List accounts;
    
    JustDiscoveredTask(ResultListener listener, UserMediaService src, List params) {
        super(listener);
        this.owner = src; this.accounts = params;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        try {
            boolean result = false;
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // Parameters follow list order, and an empty list sends the request with no account_id
            // at all.
            for(Iterator i = accounts.iterator(); i.hasNext(); ) {
                SocialAccount each = (SocialAccount)i.next();
                parameters.add(new BasicNameValuePair("account_id", each.getName()));
            }
            final HttpResult response = AppContext.httpClient.get("https://app.videohost.example/user/just_discovered_videohost/", parameters, AppContext.getInstance().getHeaders());
            if ( !response.isOk() ) {
                 new StringBuilder("Share - Network Error Status=").append(response.getStatusCode()).append(" parameters=").append(parameters.toString());
                throw new NetworkException(response.getStatusCode());
            }
            final JSONObject json = response.getJson();
            // A body without status leaves the result false rather than failing, and any status
            // other than ok also gives false.
            if ( json.has("status") ) {
                result = json.getString("status").equals("ok");         
            }
            else {
                new StringBuilder("Share App - Error Status=").append(response.getStatusCode()).append(" parameters=").append(parameters.toString()).append("result").append(response.getBodyText());
            }
            return result;        
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler that compute ends
            // here.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves as is, with its
        // type and stack trace, even when it is checked.
        throw (T) thrown;
    }
}
