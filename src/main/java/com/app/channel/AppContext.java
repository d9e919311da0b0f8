package com.app.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import com.app.common.ImageLoader;
import com.app.net.HttpExecutor;
import com.app.net.HttpRequester;
import com.urbanairship.push.PushManager;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * The app's shared state: the signed-in user, the server configuration from the login reply, the
 * settings (all in the default shared preferences) and the stores built on them.
 */
public final class AppContext {
    private static AppContext instance = null;

    static HttpExecutor httpClient = new HttpRequester();

    final MessageStore messages;
    final ActivityRegistry registry;
    final ImageLoader imageLoader;
    final ImageLoader thumbnailLoader;
    final PromotionList promotions = new PromotionList();

    private Context context;
    private SharedPreferences preferences;

    private AppContext(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.messages = new MessageStore(this.context);
        this.registry = new ActivityRegistry(this.context);
        this.imageLoader = new ImageLoader(this.context, "images");
        this.thumbnailLoader = new ImageLoader(this.context, "thumbnails");
    }

    static void init(Context context) {
        instance = new AppContext(context);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Base of the profile calls, on the secure host the server named.
     */
    static String getServerUrl() {
        return "https://" + instance.getSetting("secure_host") + "/";
    }

    /**
     * Server times are UTC "yyyy-MM-dd HH:mm:ss"; anything else gives null.
     */
    static Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    //
    // Settings
    //

    final String getSetting(String key) {
        return preferences.getString(key, null);
    }

    final void putSetting(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    final void removeSetting(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * A notification option turned on wants pushes: push is turned on. Once both notification
     * options are off, push is turned off.
     */
    final void setOption(UserConfigurationOption option, boolean value) {
        UserSettings settings = new UserConfiguration();
        if (value) {
            PushManager.enablePush();
        } else if (!settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS)
                && !settings.isOptionSet(UserConfigurationOption.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS)) {
            PushManager.disablePush();
        }
    }

    final Context getContext() {
        return context;
    }

    /**
     * The provider this build belongs to.
     */
    final String getName() {
        return "vodio";
    }

    final String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Headers sent with every call to the server: its replies are JSON.
     */
    final List getHeaders() {
        List headers = new ArrayList();
        headers.add(new BasicNameValuePair("Accept", "application/json"));
        return headers;
    }

    //
    // The user
    //

    final String getUserId() {
        return getSetting("user_id");
    }

    final void setUserId(String userId) {
        putSetting("user_id", userId);
    }

    /**
     * The server knows the user by the id it handed out.
     */
    final String getSessionToken() {
        return getUserId();
    }

    final String getFirstName() {
        return getSetting("first_name");
    }

    final void setFirstName(String name) {
        putSetting("first_name", name);
    }

    final String getLastName() {
        return getSetting("last_name");
    }

    final void setLastName(String name) {
        putSetting("last_name", name);
    }

    final void setEmail(String email) {
        putSetting("email", email);
    }

    final void setUsername(String username) {
        putSetting("username", username);
    }

    final void setPhoto(String url) {
        putSetting("photo", url);
    }

    final String getAvatarUrl() {
        return getSetting("photo");
    }

    final boolean isSignedIn() {
        return "true".equals(getSetting("signed_in"));
    }

    final void setSignedIn(boolean signedIn) {
        putSetting("signed_in", String.valueOf(signedIn));
    }

    /**
     * Forgets the user: the next start creates a new one.
     */
    final void clearSession() {
        String[] keys = {"user_id", "first_name", "last_name", "email", "username", "photo", "preferences"};
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * The chosen topic ids, comma-terminated.
     */
    final void setPreferences(String keys) {
        putSetting("preferences", keys);
    }

    final String getPreferenceKeys() {
        return getSetting("preferences");
    }

    //
    // The configuration from the login reply
    //

    final void setFetchUrl(String url) {
        putSetting("fetch_url", url);
    }

    final String getFetchUrl() {
        return getSetting("fetch_url");
    }

    /**
     * The video types whose media page is fetched first, as a JSON array.
     */
    final void setFetchTypes(String types) {
        putSetting("fetch_types", types);
    }

    final Set getSupportedTypes() {
        Set types = new HashSet();
        try {
            JSONArray array = new JSONArray(getSetting("fetch_types"));
            for (int i = 0; i < array.length(); i++) {
                types.add(Integer.valueOf(array.getInt(i)));
            }
        } catch (Exception e) {
        }
        return types;
    }

    final void setProcessUrl(String url) {
        putSetting("process_url", url);
    }

    final String getApiUrl() {
        return getSetting("process_url");
    }

    final void setSecureHost(String host) {
        putSetting("secure_host", host);
    }

    final void setFurl(String url) {
        putSetting("furl", url);
    }

    /**
     * An address the server wants called once after login.
     */
    final String getEndpoint() {
        return getSetting("furl");
    }

    final void setUseYoutubePlayer(String use) {
        putSetting("use_youtube_player", use);
    }

    public final boolean isWebPlayerEnabled() {
        return "1".equals(getSetting("use_youtube_player"));
    }

    //
    // Login time
    //

    final Date getLastLoginTime() {
        return new Date(preferences.getLong("last_login", 0L));
    }

    final void updateLastLogin() {
        preferences.edit().putLong("last_login", new Date().getTime()).commit();
    }

    /**
     * A login too old to trust: its configuration is dropped until the next reply sets it again.
     */
    final void resetLoginState() {
        String[] keys = {"fetch_url", "fetch_types", "process_url", "furl", "use_youtube_player"};
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    //
    // Launch ids and push
    //

    /**
     * The video a link opened the app with, shown first.
     */
    final String getFrontChannelId() {
        return getSetting("front_channel_id");
    }

    final void setFrontChannelId(String videoId) {
        putSetting("front_channel_id", videoId);
    }

    /**
     * The message a push opened the app with.
     */
    final String getNotificationId() {
        return getSetting("notification_id");
    }

    final void setNotificationId(String id) {
        putSetting("notification_id", id);
    }

    final void registerNotification(String registrationId, String token) {
        putSetting("registration_id", registrationId);
        putSetting("push_token", token);
    }

    final String getRegistrationId() {
        return getSetting("registration_id");
    }

    final String getToken() {
        return getSetting("push_token");
    }

    /**
     * Drops the pending launch message and the cached images.
     */
    final void clearCache() {
        setNotificationId(null);
        imageLoader.clearCache();
        thumbnailLoader.clearCache();
    }
}
