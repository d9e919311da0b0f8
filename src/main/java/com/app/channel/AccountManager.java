/*
 * Holds the app's account session. getSession builds or reuses an AccountManager and registers it
 * for push notifications. When given an Activity, it also copies the launch intent's deep link and
 * notification extras into AppContext. The static instance is the shared session and is stored
 * only on the Activity path; other contexts get the stored one or a fresh object that is not
 * stored. The load and refresh methods each start an async task that calls back into this class's
 * network methods, which send requests with AppContext headers and turn JSON replies into model
 * objects, while the notification callbacks store ids and badge counts.
 */
package com.app.channel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.android_news.R;
import com.app.common.AsyncProgressTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;
import com.app.notification.NotificationListener;
import com.app.notification.NotificationsManager;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account service that logs the user in, talks to the server and handles
 * push notifications.
 */
public final class AccountManager implements AccountService, NotificationListener {

  /**
   * Shared session returned by getInstance. Only the Activity path of getSession assigns it, so it
   * stays null until some Activity has called getSession, and nothing here clears it.
   */
  private static AccountService instance = null;

  /**
   * Every construction runs AppContext.init with the given context, so each unstored session made
   * on the non-Activity path initialises it again.
   */
  private AccountManager(Context context) {
    AppContext.init(context);
  }

  /**
   * Returns a session that has just been registered with NotificationsManager. The deep link and
   * notification values it stores come from the given Activity's intent, so they reflect whichever
   * Activity was passed in.
   */
  public static AccountService getSession(Context context) {
    AccountService account = null;
    // Context without an activity.
    Activity activity = null;
    try {
      // A context that is not an Activity throws ClassCastException here, which the catch turns
      // into null, selecting the non-Activity path.
      activity = (Activity) context;
    } catch (Exception e) {
      activity = null;
    }

    if (activity == null) {
      // Reuses the shared session and registers it again on every such call.
      if(instance != null) {
        NotificationsManager.register((NotificationListener) instance);
        account = instance;
      } else {
        // With no shared session yet, a new object is made and registered but not kept in
        // instance, so a later call from a non-Activity context makes yet another one.
        AccountManager session = new AccountManager(context);
        account = session;
        NotificationsManager.register(session);
      }
    } else {
      if (instance == null) {
        // The first Activity call creates the shared session; later calls reuse it.
        instance = new AccountManager(context);
      }

      com.b.a.b_2 config = new com.b.a.b_2();
      config.a("streamsite-" + AppContext.getInstance().getVersion());
      com.b.a.a_2.a(activity.getApplicationContext(),
          context.getString(R.string.crittercism_app_id), config);

      // Load deep link data.
      Uri deeplinkData = activity.getIntent().getData();
      String videoId = null;

      if (deeplinkData != null && !deeplinkData.getPathSegments().isEmpty()) {
        // Only the first path segment is used. A link whose URI has no path segments is skipped.
        String rawVideoId = deeplinkData.getPathSegments().get(0);
        // Sixty-five characters: digits, lower case, upper case, then '-', '_' and '~'. Each
        // character's position in this string is its digit value.
        String transformer = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_~";

        long videoIdNumber = 0;

        // Reads the segment as a base-65 number over the alphabet above, most significant
        // character first. For "ab", 'a' is 10 and 'b' is 11, so 0*65+10 = 10, then 10*65+11 =
        // 661. A character outside the alphabet adds -1, and eleven or more characters can
        // overflow the long and wrap.
        for (int i = 0; i < rawVideoId.length(); i++) {
          videoIdNumber *= 65;
          videoIdNumber += transformer.indexOf(rawVideoId.charAt(i));
        }

        new StringBuilder("video_id = ").append(rawVideoId).append(" video_id_number")
            .append(String.valueOf(videoIdNumber));

        videoId = String.valueOf(videoIdNumber);
      }
      // Runs on every Activity call, so an intent without a usable link calls setFrontChannelId
      // with null.
      AppContext.getInstance().setFrontChannelId(videoId);

      NotificationsManager.register((NotificationListener) instance);

      String appId = context.getString(R.string.facebook_app_id);
      if (!TextUtils.isEmpty(appId)) {
        com.facebook.Settings.publishInstallAsync(context, appId);
      }
      // Notification.
      String notificationId = null;
      String s = activity.getIntent().getStringExtra("notification_data");

      // notification_data is read as a JSON string, and message_id is taken from it when present.
      // A malformed string is ignored and leaves notificationId null.
      if (s != null) {
        try {
          JSONObject data = new JSONObject(s);
          if (data.has("message_id")) {
            notificationId = data.getString("message_id");
          }
        } catch (JSONException e) {
          ;
        }
      }
      // The id is stored whenever the extra exists, so data without message_id, or data that fails
      // to parse, stores null. An intent with no notification_data leaves the stored id untouched.
      if (s != null) {
        AppContext.getInstance().setNotificationId(notificationId);
      }

      account = instance;
    }

    return account;
  }

  /**
   * Signs in the user id held in AppContext and returns a UserMediaService built from the JSON
   * reply. It returns null when no user id is stored or the reply is not JSON. A null task is
   * allowed; otherwise it receives progress values 0, 2, 5, 50, 80, 85, 90 and 100 in that order.
   * NetworkException reaches the caller through sneakyThrow even though the method declares no
   * exceptions.
   */
  public static MediaService login(AsyncProgressTask task) {
    try {
      UserMediaService user = null;
      if (task != null) {
        task.runSafely(new Integer[]{0});
      }
      // Get current userId.
      String userId = AppContext.getInstance().getUserId();
      if (userId != null) {
        // The last time we logged in.
        Date lastLoginTime = AppContext.getInstance().getLastLoginTime();

        // Expired means now minus 12 hours is later than the last login. With a last login at
        // 08:00 and now 21:00, the cutoff is 09:00, which is after 08:00, so the state is reset;
        // at 19:00 the cutoff is 07:00 and nothing is reset.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, -12);
        boolean expired = cal.getTime().after(lastLoginTime);

        // updateLastLogin runs only after this check, so the check always compares against the
        // previous login time.
        if (expired) {
          // The last login is older than 12 hours.
          AppContext.getInstance().resetLoginState();
        }
        // Update the last timestamp we logged in.
        AppContext.getInstance().updateLastLogin();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));
        if (task != null) {
          task.runSafely(new Integer[]{2});
        }

        // Eventual preferences keys.
        String k = AppContext.getInstance().getPreferenceKeys();
        // Keys are comma-separated and each becomes its own repeated "p" parameter, so "a,b" sends
        // p=a and p=b. An empty string still yields one empty p.
        if (k != null) {
          for (String item : k.split(",")) {
            params.add(new BasicNameValuePair("p", item));
          }
        }

        if (task != null) {
          task.runSafely(new Integer[]{5});
        }

        String url = "https://api.streamsite.example/user/user_login/";

        HttpResult result = AppContext.httpClient.postForm(url, params,
            AppContext.getInstance().getHeaders());

        if (!result.isOk()) {
          new StringBuilder("Login - Network Error Status=").append(result.getStatusCode());
          throw new NetworkException(result.getStatusCode());

        } else {
          if (task != null) {
            task.runSafely(new Integer[]{50});
          }

          JSONObject json = result.getJson();
          // A reply that is not JSON skips all loading and leaves user null, so the caller gets
          // null rather than an exception.
          if (json == null) {
            String.format("getContentAsJSON failes");
          } else {
            if (task != null) {
              task.runSafely(new Integer[]{80});
            }

            // Load initial data.
            InitialDataLoader.loadInitialData(json);
            if (task != null) {
              task.runSafely(new Integer[]{85});
            }

            // Load activities.
            if (json.has("activities")) {
              // Starts only when the reply has an "activities" key. UserMediaService is built without
              // waiting for it.
              new ActivitiesLoader(json).execute();
            }

            if (task != null) {
              task.runSafely(new Integer[]{90});
            }

            user = new UserMediaService(json);

            if (task != null) {
              task.runSafely(new Integer[]{100});
            }
          }
        }
      }
      return user;
    } catch (Throwable t) {
      // Every Throwable, checked or not, is rethrown unchanged through sneakyThrow rather than
      // wrapped.
      throw sneakyThrow(t);
    }
  }

  /**
   * Null until getSession has been called with an Activity.
   */
  public static AccountService getInstance() {
    return instance;
  }

  @Override
  public final String getAccountId() {
    return AppContext.getInstance().getName();
  }

  /**
   * Sends the query as "q" in a GET to the search endpoint and expects a JSON array body, turning
   * each element into a SearchResults. An empty array gives an empty list. A non-OK status throws
   * NetworkException and a non-array body throws JSONException, both passed through unwrapped.
   */
  @Override
  public final List getItemsByCategory(String searchQuery) {
    try {
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("q", searchQuery));

      String url = "https://api.streamsite.example/user/search/";

      HttpResult networkRes = AppContext.httpClient.get(url, params,
          AppContext.getInstance().getHeaders());
      if (!networkRes.isOk()) {
        new StringBuilder("Search - Network Error Status=").append(networkRes.getStatusCode());
        throw new NetworkException(networkRes.getStatusCode());
      }
      JSONArray json = new JSONArray(networkRes.getBodyText());
      List result = new ArrayList();
      for (int i = 0; i < json.length(); i++) {
        JSONObject o = json.getJSONObject(i);
        result.add(new SearchResults(o));
      }

      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Stores the apid and push token only for a valid registration; an invalid one changes nothing.
   */
  @Override
  public final void onNotificationRegister(String apidValue, String pushTokenValue, boolean isValid) {
    if (isValid) {
      AppContext.getInstance().registerNotification(apidValue, pushTokenValue);
    } else {
      new StringBuilder("onNotificationRegister apid not valid ").append(apidValue)
          .append(" valid=").append(isValid);
    }
  }

  /**
   * Copies the push extras into a JSONObject and stores the badge value under badge_count, passing
   * null when it is absent or unreadable. It then invalidates and refetches the current account's
   * messages with a listener that ignores the outcome; with no current account nothing is
   * refreshed. A JSONException while copying skips both the badge store and the refresh.
   */
  @Override
  public final void onNotificationReceive(Map extraData) {
    new StringBuilder("onNotificationRecieve extraData = ").append(extraData.toString());
    try {
      JSONObject json = new JSONObject("{}");
      Iterator<String> keys = extraData.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        json.put(key, extraData.get(key));
      }

      // Save notification data.
      String badge = null;
      try {
        if (json.has("badge")) {
          badge = json.getString("badge");
        }
      } catch (JSONException e) {
        ;
      }

      // Store the badge count.
      AppContext.getInstance().putSetting("badge_count", badge);

      // Refresh the current account.
      MediaService current = MainActivity.getCurrentAccount();
      if (current != null) {
        current.invalidateMessages();
        current.fetchMessages(new NoOpListener());
      }
    } catch (JSONException e) {
      ;
    }
  }

  /**
   * Restarts the app from its launcher intent. The intent is looked up first and then every
   * activity is finished. The message_id from the extras is stored as the notification id, or null
   * when absent, and only then is the launch intent started, so the id is in place before the new
   * activity starts.
   */
  @Override
  @TargetApi(11)
  public final void onNotificationOpen(Map extraData) {
    new StringBuilder("onNotificationOpen extraData = ").append(extraData.toString());
    Context context = AppContext.getInstance().getContext();
    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.
        getPackageName());
    // Close all the activities.
    MainActivity.finishAllActivities();
    try {
      // A JSONException while copying skips setNotificationId, keeping the earlier id, but the app
      // is still launched.
      JSONObject json = new JSONObject("{}");
      Iterator<String> keys = extraData.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        json.put(key, extraData.get(key));
      }

      // Save notification data.
      String s = null;
      try {
        if (json.has("message_id")) {
          s = json.getString("message_id");
        }
      } catch (JSONException e) {
        ;
      }

      AppContext.getInstance().setNotificationId(s);
    } catch (JSONException e) {
      ;
    }

    context.startActivity(launchIntent);
  }

  /**
   * Starts a LoginTask that calls login. If the listener is not of the progress type, the cast
   * throws, the exception is caught and progress stays null. The result is whether execute
   * returned non-null.
   */
  @Override
  public final boolean loadItems(ResultListener listener) {
    android.support.v7.app.d progress = null;
    try {
      progress = (android.support.v7.app.d) listener;
    } catch (Exception e) {
      new StringBuilder("Cast to IProgress exception ").append(e.toString());
    }
    return new LoginTask(listener, this, progress).execute() != null;
  }

  /**
   * Runs a SearchTask with the tag as its only argument; the task calls getItemsByCategory.
   */
  @Override
  public final boolean loadItemsFor(String tag, ResultListener listener) {
    return new SearchTask(listener, this).executeCompat(new String[]{tag}) != null;
  }

  /**
   * loadMore runs CreateUserTask, which calls getProfile and so posts to create_user.
   */
  @Override
  public final boolean loadMore(ResultListener listener) {
    return new CreateUserTask(listener, this).executeCompat(new Void[0]) != null;
  }

  /**
   * refresh runs AppBundlesTask, which calls getFollowers against the app bundles endpoint.
   */
  @Override
  public final boolean refresh(ResultListener listener) {
    return new AppBundlesTask(listener, this).executeCompat(new Void[0]) != null;
  }

  /**
   * loadFriends runs PresetChannelsTask, which calls getFriends against the preset channels
   * endpoint.
   */
  @Override
  public final boolean loadFriends(ResultListener listener) {
    return new PresetChannelsTask(listener, this).executeCompat(new Void[0]) != null;
  }

  /**
   * loadFollowers runs SearchSuggestionsTask, which calls getPosts against the search page
   * endpoint.
   */
  @Override
  public final boolean loadFollowers(ResultListener listener) {
    return new SearchSuggestionsTask(listener, this).executeCompat(new Void[0]) != null;
  }

  /**
   * Asks the current account, if there is one, to check its badge with argument 1; a no-op
   * listener discards the result.
   */
  @Override
  public final void onInit() {
    MediaService current = MainActivity.getCurrentAccount();
    if (current != null) {
      current.checkBadge(1, new NoOpProgressListener());
    }
  }

  /**
   * Null means no user id is stored yet; otherwise each call returns a new UserConfiguration.
   */
  @Override
  public final UserSettings getStatus() {
    UserSettings user = null;
    if (AppContext.getInstance().getUserId() == null) {
      user = null;
    } else {
      user = new UserConfiguration();
    }
    return user;
  }

  @Override
  public final UserSession getProfile()
      throws NetworkException {

    UserSession user = null;
    String url = "https://api.streamsite.example/user/create_user/";
    HttpResult result = AppContext.httpClient.postForm(url, (List) null,
        AppContext.getInstance().getHeaders());
    // A null response returns null here without throwing. A non-OK status throws. A non-JSON body
    // also returns null.
    if (result == null) {
      String.format("get url failed. url=%s", url);
    } else {
      if (!result.isOk()) {
        new StringBuilder("Initialize - Network Error Status=").append(result.getStatusCode());
        throw new NetworkException(result.getStatusCode());
      } else {
        JSONObject json = result.getJson();
        if (json == null) {
          String.format("getContentAsJSON failes");
        } else {
          user = new UserSession(json);
        }
      }
    }

    return user;
  }

  /**
   * GETs the preset channel sub-categories and builds one ChannelBundle per array element. A null
   * response returns null instead of a list, a non-OK status throws NetworkException, and a body
   * that is not a JSON array throws JSONException.
   */
  @Override
  public final List getFriends() throws NetworkException, JSONException {
    List result = new ArrayList<ChannelBundle>();

    String url = "https://api.streamsite.example/channels/get_preset_channels_sub_categories/";

    HttpResult networkRes = AppContext.httpClient.get(url, (List) null,
        AppContext.getInstance().getHeaders());

    if (networkRes == null) {
      result = null;
      String.format("get url failed. url=%s", url);
    } else {

      if (!networkRes.isOk()) {
        new StringBuilder("ChannelsBundles - Network Error Status=").append(networkRes.getStatusCode());
        throw new NetworkException(networkRes.getStatusCode());

      } else {

        JSONArray json = new JSONArray(networkRes.getBodyText());

        for (int i = 0; i < json.length(); i++) {
          JSONObject object = json.getJSONObject(i);
          result.add(new ChannelBundle(object));
        }
      }
    }
    return result;
  }

  /**
   * Same flow as getFriends against the app bundles endpoint: a null response gives null, a non-OK
   * status throws, and otherwise each element becomes a ChannelBundle.
   */
  @Override
  public final List getFollowers() throws NetworkException, JSONException {
    List result = new ArrayList<ChannelBundle>();

    String url = "https://api.streamsite.example/channels/get_app_bundles/";

    HttpResult networkRes = AppContext.httpClient.get(url, (List) null,
        AppContext.getInstance().getHeaders());

    if (networkRes == null) {
      result = null;
      String.format("get url failed. url=%s", url);
    } else {

      if (!networkRes.isOk()) {
        new StringBuilder("ChannelsBundles - Network Error Status=").append(networkRes.getStatusCode());
        throw new NetworkException(networkRes.getStatusCode());

      } else {

        JSONArray json = new JSONArray(networkRes.getBodyText());

        for (int i = 0; i < json.length(); i++) {
          JSONObject object = json.getJSONObject(i);
          result.add(new ChannelBundle(object));
        }
      }
    }
    return result;
  }

  /**
   * GETs the search page and returns one SearchResult per array element. A non-OK status throws
   * NetworkException and a non-array body throws JSONException.
   */
  @Override
  public final List getPosts() throws NetworkException, JSONException {
    String url = "https://api.streamsite.example/user/search_page";

    HttpResult networkRes = AppContext.httpClient.get(url, (List) null,
        AppContext.getInstance().getHeaders());

    if (!networkRes.isOk()) {
      new StringBuilder("SearchSuggestions - Network Error Status=").append(networkRes.getStatusCode());
      throw new NetworkException(networkRes.getStatusCode());
    }
    JSONArray json = new JSONArray(networkRes.getBodyText());
    List result = new ArrayList<SearchResult>();
    for (int i = 0; i < json.length(); i++) {
      JSONObject object = json.getJSONObject(i);
      result.add(new SearchResult(object));
    }
    return result;
  }

  @Override
  public final AppContext getConfig() {
    return AppContext.getInstance();
  }

  @Override
  public final Sharer getSettings() {
    // A new ProfileService on every call.
    Sharer user = new ProfileService();
    return user;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException and the cast to T is erased, so the
    // original throwable is thrown unchanged. The method never returns; its RuntimeException
    // return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }

}
