/*
 * Signs the current user out in the background by posting the stored user id to the signout
 * endpoint. On success it clears the session, applies default settings and clears the signed-in
 * flag.
 */
package com.app.channel;

import java.util.ArrayList;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;
import lombok.SneakyThrows;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class SignOutTask extends AsyncCallbackTask {

    private ProfileService service;

    SignOutTask(ResultListener listener, ProfileService service) {
        super(listener);
        this.service = service;
    }

    @Override
    @SneakyThrows
    protected final Object compute(Object[] params) {
        ProfileService service = this.service;
        String user_id = AppContext.getInstance().getUserId();
        // Without a user id, nothing is sent and the result is false.
        if (user_id == null) {
            return false;
        }

        List<NameValuePair> formParams;
        formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("user_id", user_id));

        AppContext.getInstance();
        String url = AppContext.getServerUrl() + "user_data/secure/profile/signout/";
        HttpResult response = AppContext.httpClient.postForm(url, formParams, AppContext.getInstance().getHeaders());
        if (response.isOk()) {
            JSONObject result = response.getJson();
            // A reply with an error field leaves local state untouched and returns false, whereas
            // a non-OK status throws NetworkException with the status code.
            if (result.has("error")) {
                new StringBuilder("SignOut - call fail result=").append(result.toString());
            } else {
                // Session data is cleared before defaults are applied, and the signed-in flag is
                // cleared last.
                AppContext.getInstance().clearSession();
                (new UserConfiguration()).applyDefaults();
                AppContext.getInstance().setSignedIn(false);
                return true;
            }
        } else {
            new StringBuilder("SignOut - Network Error Status=").append(response.getStatusCode());
            throw new NetworkException(response.getStatusCode());
        }
        return false;
    }
}
