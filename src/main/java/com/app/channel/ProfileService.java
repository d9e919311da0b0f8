/*
 * Handles account calls to the profile server. Sign-in, the username check and password reset are
 * blocking static methods that post form fields and read a JSON reply. The instance methods run
 * these, plus registration and sign-out, in background tasks built with a listener. A successful
 * sign-in writes the profile into the shared AppContext singleton. Error replies and HTTP failures
 * become thrown exceptions, which SneakyThrows lets escape without a throws clause.
 */
package com.app.channel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;
import lombok.SneakyThrows;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileService implements Sharer {

    @SneakyThrows
    public static Boolean signIn(String username, final String password) {
        List<NameValuePair> formParams;

        formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("username", username));
        formParams.add(new BasicNameValuePair("password", password));
        String user_id = AppContext.getInstance().getUserId();
        // Without a stored user id, the server is sent 0.
        if (user_id == null){
            user_id = "0";
        }
        formParams.add(new BasicNameValuePair("user_id", user_id));

        AppContext.getInstance();
        String url = AppContext.getServerUrl() + "user_data/secure/profile/signin/";
        HttpResult response =  AppContext.httpClient.postForm(url, formParams, AppContext.getInstance().getHeaders());
        // A non-OK status throws NetworkException with the status code; an OK reply with an error
        // field throws a plain Exception carrying the server's error text.
        if (response.isOk()) {
            try {
                JSONObject result = response.getJson();
                if (result.has("error")) {
                    new StringBuilder("Register - call fail result=").append(result.toString());
                    throw new Exception(result.getString("error"));
                }

                // Existing local registry and message state are cleared before the new profile is
                // stored.
                AppContext.getInstance().registry.clear();
                AppContext.getInstance().messages.clear();

                // A missing field makes this return false, but setters that already ran keep their
                // values; for example, without email the id and names are stored while the
                // signed-in flag stays unset.
                String userId = result.getString("id");
                AppContext.getInstance().setUserId(userId);
                AppContext.getInstance().setFirstName(result.getString("first_name"));
                AppContext.getInstance().setLastName(result.getString("last_name"));
                AppContext.getInstance().setEmail(result.getString("email"));
                AppContext.getInstance().setUsername(username);
                if (result.has("photo")) {
                    String photo = result.getString("photo");
                    AppContext.getInstance().setPhoto(photo);
                }
                (new UserConfiguration()).applyDefaults();
                AppContext.getInstance().setSignedIn(true);
                return true;
            } catch (JSONException e) {
                return false;
            }
        } else {
            new StringBuilder("SignIn - Network Error Status=").append(response.getStatusCode());
            throw new NetworkException(response.getStatusCode());
        }

    }

    @SneakyThrows
    public static boolean isUsernameTaken(String username) {

        List<NameValuePair> formParams;

        formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("username", username));

        String url = "https://app.videoapp.example/user/is_taken/";
        HttpResult response =  AppContext.httpClient.postForm(url, formParams, AppContext.getInstance().getHeaders());
        if (response.isOk()) {
            boolean status = false;
            try {
                JSONObject result = response.getJson();
                // Any nonzero users count means taken; a reply without that field, or one that
                // fails to parse, gives false rather than an error.
                if (result.has("users")) {
                    int users = result.getInt("users");
                    status = users != 0;
                } else {
                    new StringBuilder("IsUsernameTaken - result error=").append(result.toString());
                }
            } catch (JSONException e) {
            }
            return status;
        } else {
            new StringBuilder("IsUsernameTaken - Network Error Status=").append(response.getStatusCode());
            throw new NetworkException(response.getStatusCode());
        }
    }

    @SneakyThrows
    public static boolean resetPassword(String email) {


        List<NameValuePair> formParams;

        formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("email", email));

        String url = "https://app.videoapp.example/user/psw/reset/";
        HttpResult response =  AppContext.httpClient.postForm(url, formParams, AppContext.getInstance().getHeaders());
        if (response.isOk()) {
            boolean status = false;
            try {
                JSONObject result = response.getJson();
                // True only when the reply lacks an error field; an error field throws with the
                // server's message, and an unparsable reply gives false.
                if (result.has("error")) {
                    new StringBuilder("Register - call fail result=").append(result.toString());
                    throw new Exception(result.getString("error"));
                } else {
                    status = true;
                }

            } catch (JSONException e) {
            }
            return status;
        } else {
            new StringBuilder("IsUsernameTaken - Network Error Status=").append(response.getStatusCode());
            throw new NetworkException(response.getStatusCode());
        }
    }

    @Override
    public final boolean canShare() {
        // Sharing is allowed only while the app-wide signed-in flag is set.
        return AppContext.getInstance().isSignedIn();
    }

    @Override
    public final boolean signInAsync(String username, String password, ResultListener listener) {
        // Each async method returns whether execute returned non-null; the request itself runs
        // inside the task built with the listener.
        return (new SignInTask(listener, this, username, password)).execute(new Void[0]) != null;
    }

    @Override
    public final boolean signOutAsync(ResultListener listener) {
        return (new SignOutTask(listener, this)).execute(new Void[0]) != null;
    }

    @Override
    public final boolean registerAsync(String username, String password, String firstName, String lastName, String email, Bitmap photo, ResultListener listener) {
        return (new RegisterTask(listener, this, username, password, firstName, lastName, email, photo)).execute(new Void[0]) != null;
    }

    @Override
    public final boolean isUsernameTakenAsync(String username, ResultListener listener) {
        // The username travels as the task's first parameter, which UsernameCheckTask reads back
        // as params[0].
        return (new UsernameCheckTask(listener, this)).execute(new String[]{username}) != null;
    }

    @Override
    public final boolean shareLink(String email, ResultListener listener) {
        // Sends the password-reset request for the given email rather than sharing a link.
        return (new ResetPasswordTask(listener, this, email)).execute(new Void[0]) != null;
    }
}
