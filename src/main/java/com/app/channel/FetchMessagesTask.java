/*
 * Posts the current user id as form field "u" to the user-messages endpoint and adds the returned
 * JSON array to the message store held by AppContext. A missing user id returns false without any
 * request. A non-OK status throws NetworkException with the status code, which @SneakyThrows lets
 * escape compute without a throws clause.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

final class FetchMessagesTask extends AsyncCallbackTask {
    private UserMediaService session;
    
    FetchMessagesTask(UserMediaService net, ResultListener callback) {
        super(callback);
        session = net;
    }

    @Override
    @SneakyThrows
    protected Object compute(Object[] params) {
        String userId = AppContext.getInstance().getUserId();
        if (userId != null) {
            List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
            postParams.add(new BasicNameValuePair("u", userId));
            HttpResult result = AppContext.httpClient.postForm(
                    "http://app.service.example/user/get_user_messages/", postParams,
                    AppContext.getInstance().getHeaders());
            if (result.isOk()) {
            	// Set before the body is parsed, so the flag stays true even if building the
            	// JSONArray throws.
            	session.messagesLoaded = true;
                AppContext.getInstance().messages.addMessages(new JSONArray(result.getBodyText()));
            } else {
                String message = String.format(
                        "FillMessages - Network Error Status=%d",
                        result.getStatusCode());
                throw new NetworkException(result.getStatusCode());
            }
            return true;
        } else {
            return false;
        }
    }
}
