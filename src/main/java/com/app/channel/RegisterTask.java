/*
 * Registers a new account in the background. It builds a multipart form from the constructor's
 * fields, including an optional photo scaled to a fixed size, and posts it to the profile create
 * endpoint. It then stores the returned profile in the AppContext singleton. Server errors and
 * HTTP failures are thrown out of compute through SneakyThrows, while a missing local user id
 * returns false before any request.
 */
package com.app.channel;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;
import lombok.SneakyThrows;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

final class RegisterTask extends AsyncCallbackTask {

    private ProfileService service;
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private Bitmap photo;

    RegisterTask(ResultListener listener, ProfileService service, String username, String password, String firstName, String lastName, String email, Bitmap photo) {
        super(listener);
        this.service = service;
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.photo = photo;
    }

    @Override
    @SneakyThrows
    protected final Object compute(Object[] params) {
        ProfileService service = this.service;
        String username = this.username;
        String password = this.password;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String email = this.email;
        Bitmap photo = this.photo;

        String user_id = AppContext.getInstance().getUserId();
        // Registration attaches to an existing user id, so without one no request is sent.
        if (user_id == null) {
            return false;
        }

        MultipartEntity builder = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.addPart("user_id", new StringBody(user_id));
        builder.addPart("username", new StringBody(username));
        builder.addPart("password", new StringBody(password));
        // Names, token and registration id are optional and left out of the form when null;
        // username, password and email are always added.
        if (firstName != null) {
            builder.addPart("first_name", new StringBody(firstName));
        }
        if (lastName != null) {
            builder.addPart("last_name", new StringBody(lastName));
        }
        builder.addPart("email", new StringBody(email));
        String token = AppContext.getInstance().getToken();
        if (token != null) {
            builder.addPart("token", new StringBody(token));
        }
        String registrationId = AppContext.getInstance().getRegistrationId();
        if (registrationId != null) {
            builder.addPart("registration_id", new StringBody(registrationId));
        }

        if (photo != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The photo is scaled to 120 by 120 pixels without filtering and regardless of aspect
            // ratio, then encoded as JPEG at quality 100; for example, a 640 by 480 image is
            // squeezed to 120 by 120.
            Bitmap newPhoto = Bitmap.createScaledBitmap(photo, 120, 120, false);

            newPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] photo_data = bos.toByteArray();
            builder.addPart("photo", new ByteArrayBody(photo_data, "photo"));
        }
        AppContext.getInstance();
        String url = AppContext.getServerUrl() + "user_data/secure/profile/create/";
        HttpResult response = AppContext.httpClient.post(url, builder, AppContext.getInstance().getHeaders());
        // A non-OK status throws NetworkException, an error field throws with the server's
        // message, and a missing profile field throws JSONException, which compute does not catch.
        if (response.isOk()) {
            JSONObject result = response.getJson();
            if (result.has("error")) {
                new StringBuilder("Register - call fail result=").append(result.toString());
                throw new Exception(result.getString("error"));
            }
            // Unlike sign-in, the stored username comes from the reply, local registry and
            // messages are not cleared, and no default configuration is applied.
            AppContext.getInstance().setUserId(result.getString("id"));
            AppContext.getInstance().setFirstName(result.getString("first_name"));
            AppContext.getInstance().setLastName(result.getString("last_name"));
            AppContext.getInstance().setEmail(result.getString("email"));
            AppContext.getInstance().setUsername(result.getString("username"));
            // The signed-in flag is set before the optional photo URL is stored.
            AppContext.getInstance().setSignedIn(true);
            if (result.has("photo")) {
                String photo_url = result.getString("photo");
                AppContext.getInstance().setPhoto(photo_url);
            }
            return true;
        } else {
            new StringBuilder("Register - Network Error Status=").append(response.getStatusCode());
            throw new NetworkException(response.getStatusCode());
        }
    }
}
