/*
 * Robolectric tests that run the app's data layer against Backend and check both sides: what the
 * app's objects report, and what Backend.state() holds as JSON. Most tests begin with login(),
 * which creates a user, saves two topics, posts the login form and loads the reply before building
 * a UserMediaService. Asynchronous calls report to an Outcome, whose await() pumps the main looper
 * until a callback lands. Some tests call AppContext.init again and check values after that fresh
 * context.
 */
package com.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.util.Pair;

import backend.Backend;

import com.app.common.ImageLoader;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The data layer against the backend replacement. These tests send the create-user and login calls
 * through the app's executor as AccountManager does and hand the replies to the app's classes; the
 * whole path from the splash is tested with the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataLayerTest {

    /**
     * Runs before each test, so each one starts from the backend as reset() leaves it and from a
     * newly initialised AppContext.
     */
    @Before
    public void start() {
        Backend.start();
        Backend.reset();
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /** Takes a task's outcome; await() runs the main looper until it comes. */
    static final class Outcome implements ResultListener {
        /**
         * volatile because a callback may set it on another thread while await() reads it on the
         * test thread; value and error are written before done, so they are visible once done
         * reads true.
         */
        volatile boolean done;
        Object value;
        Throwable error;

        public void onSuccess(Object o) {
            value = o;
            done = true;
        }

        public void onFailure(Throwable t) {
            error = t;
            done = true;
        }

        /**
         * Up to 1500 rounds, each running the tasks queued on the main looper and then sleeping 10
         * ms, so an outcome that never comes fails the test after about 15 seconds of sleep. It
         * returns itself so callers can read value or error in one expression.
         */
        Outcome await() throws InterruptedException {
            for (int i = 0; i < 1500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no outcome", done);
            return this;
        }
    }

    /**
     * Posts the create-user form with no parameters and the app's headers; the JSON reply becomes
     * the UserSession whose topics the tests read.
     */
    private static UserSession firstRun() {
        HttpResult reply = AppContext.httpClient.postForm("https://api.streamsite.example/user/create_user/", null,
                AppContext.getInstance().getHeaders());
        return new UserSession(reply.getJson());
    }

    /** First run, the first two topics chosen, then the login. */
    private static UserMediaService login() throws Exception {
        UserSession.savePreferences(firstRun().getPreferences().subList(0, 2));
        // The login form carries user_id and one p parameter per saved topic key.
        // getPreferenceKeys ends with a comma, and String.split drops trailing empty strings, so
        // "sports,music," gives just sports and music.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("user_id", AppContext.getInstance().getUserId()));
        for (String p : AppContext.getInstance().getPreferenceKeys().split(",")) {
            params.add(new BasicNameValuePair("p", p));
        }
        HttpResult reply = AppContext.httpClient.postForm("https://api.streamsite.example/user/user_login/", params,
                AppContext.getInstance().getHeaders());
        assertTrue(InitialDataLoader.loadInitialData(reply.getJson()));
        new ActivitiesLoader(reply.getJson()).execute();
        UserMediaService account = new UserMediaService(reply.getJson());
        // Waits, with the same 1500 rounds as await(), until the registry resolves video 1001; the
        // tests that call get(0) on that lookup need it to hold an entry.
        for (int i = 0; i < 1500 && AppContext.getInstance().registry.resolve(Collections.singletonList("1001")).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return account;
    }

    /**
     * Channel ids in bundle order, so assertEquals on a list checks the order as well as the
     * membership.
     */
    private static List ids(List channels) {
        List ids = new ArrayList();
        for (Object channel : channels) {
            ids.add(((Media) channel).getAndroidId());
        }
        return ids;
    }

    /**
     * The object under users keyed by the current user id in the backend's state.
     */
    private static JSONObject user() throws Exception {
        return new JSONObject(Backend.state()).getJSONObject("users").getJSONObject(AppContext.getInstance().getUserId());
    }

    @Test
    public void firstRunCreatesAUserAndReadsItsTopics() throws Exception {
        UserSession session = firstRun();

        assertTrue(new JSONObject(Backend.state()).getJSONObject("users").has(AppContext.getInstance().getUserId()));
        List topics = session.getPreferences();
        // The create reply offers 7 topics with News first, and the first run leaves the
        // continuous option set.
        assertEquals(7, topics.size());
        assertEquals("News", ((Category) topics.get(0)).getName());
        assertTrue(new UserConfiguration().isOptionSet(UserConfigurationOption.USER_CONFIGURATION_CONTINUOUSE));
        assertEquals("https://app.videoapp.example/", AppContext.getServerUrl());

        // subList(1, 3) takes the topics at indexes 1 and 2; their keys are saved joined by
        // commas, each key followed by one.
        UserSession.savePreferences(topics.subList(1, 3));
        assertEquals("sports,music,", AppContext.getInstance().getPreferenceKeys());
    }

    @Test
    public void loginReplyBecomesTheAccountWithChannelsBundlesAndMessages() throws Exception {
        UserMediaService account = login();

        // The bundle's channels in order; the four-entry personal type, the two list items and the
        // 7 trial days are read from the login reply.
        assertEquals(Arrays.asList("10", "101", "102", "201", "202"), ids(account.getBundle().getChannels()));
        assertEquals(4, account.getType().getEntries().size());
        assertEquals(BundleType.BUNDLE_TYPE_PERSONAL, account.getType().getBundleType());
        assertTrue(account.isReady());
        assertFalse(account.getEntries().isEmpty());
        assertEquals(2, account.getList().size());
        assertEquals(7, account.getClient().getConfig().getTrialDays());
        assertEquals("https://app.videohost.example/video/process/", AppContext.getInstance().getApiUrl());

        // Index 1 of the bundle is channel 101 in the list above. fetchRange must return true, and
        // its outcome value is a list of Pairs whose first element is a Playable.
        Streamable news = (Streamable) account.getBundle().getChannels().get(1);
        assertEquals(3, news.getIndex());
        Outcome range = new Outcome();
        assertTrue(news.fetchRange(0, 2, range));
        List pairs = (List) range.await().value;
        assertEquals(2, pairs.size());
        assertEquals("Morning headlines", ((Playable) ((Pair) pairs.get(0)).first).getTitle());
    }

    @Test
    public void addingAndRemovingAChannelReachesTheServerAndChangesTheAccount() throws Exception {
        UserMediaService account = login();
        // Channel 502 is not in the login bundle. org.json accepts the unquoted keys and
        // single-quoted values in this literal.
        Media codeHour = new ChannelItem(new JSONObject("{channel_id: '502', channel_type: '4', name: 'Code Hour', color: '#283593'}"));

        Outcome added = new Outcome();
        assertTrue(account.addChannelAsync(codeHour, added));
        assertEquals("502", ((Streamable) added.await().value).getAndroidId());
        assertTrue(ids(account.getBundle().getChannels()).contains("502"));
        // The id is matched with its quotes, so an id such as 5020 or 1502 would not count as 502.
        assertTrue(user().getJSONArray("channels").toString().contains("\"502\""));
        assertEquals("#283593", user().getJSONObject("colors").getJSONObject("502").getString("color"));

        Outcome removed = new Outcome();
        assertTrue(account.removeChannelAsync(codeHour, removed));
        assertEquals(Boolean.TRUE, removed.await().value);
        assertFalse(ids(account.getBundle().getChannels()).contains("502"));
        assertFalse(user().getJSONArray("channels").toString().contains("\"502\""));
    }

    @Test
    public void activityFlagsAreStoredInTheActivityDatabaseAndReadBack() throws Exception {
        UserMediaService account = login();
        Pair pair = (Pair) AppContext.getInstance().registry.resolve(Collections.singletonList("1001")).get(0);
        Playable video = (Playable) pair.first;
        final List heard = new ArrayList();
        account.savePersonalItem(new VideoActivityListener() {
            public void dispatch(Playable item, VideoActivityType activity, boolean value) {
                heard.add(activity);
            }
        });

        account.dispatchActivity(video, (VideoInfo) pair.second, VideoActivityType.ACTIVITY_FAVORITE, true);
        account.dispatchActivity(video, (VideoInfo) pair.second, VideoActivityType.ACTIVITY_THUMBSUP, true);
        // All three dispatches reach the listener, yet after thumbs-down follows thumbs-up only
        // thumbs-down of the two is set below.
        account.dispatchActivity(video, (VideoInfo) pair.second, VideoActivityType.ACTIVITY_THUMBSDOWN, true);
        assertEquals(Arrays.asList(VideoActivityType.ACTIVITY_FAVORITE, VideoActivityType.ACTIVITY_THUMBSUP,
                VideoActivityType.ACTIVITY_THUMBSDOWN), heard);

        // A new AppContext before reading the flags, so getProgress must return what was stored
        // rather than what the earlier context held.
        AppContext.init(RuntimeEnvironment.getApplication());
        int flags = video.getProgress();
        assertTrue(VideoActivityType.hasFlag(flags, VideoActivityType.ACTIVITY_FAVORITE));
        assertTrue(VideoActivityType.hasFlag(flags, VideoActivityType.ACTIVITY_THUMBSDOWN));
        assertFalse(VideoActivityType.hasFlag(flags, VideoActivityType.ACTIVITY_THUMBSUP));
        // Channel 10 at index 0 counts 1 after the favorite and 0 once the favorite is cleared.
        Streamable watchLater = (Streamable) account.getBundle().getChannels().get(0);
        assertEquals(1, watchLater.getIndex());

        account.dispatchActivity(video, (VideoInfo) pair.second, VideoActivityType.ACTIVITY_FAVORITE, false);
        assertFalse(VideoActivityType.hasFlag(video.getProgress(), VideoActivityType.ACTIVITY_FAVORITE));
        assertEquals(0, watchLater.getIndex());
    }

    /** The server's watched flags come back with the next login and join the local ones. */
    @Test
    public void aWatchedVideoReachesTheServerAndComesBackWithTheNextLogin() throws Exception {
        UserMediaService account = login();
        Pair pair = (Pair) AppContext.getInstance().registry.resolve(Collections.singletonList("2001")).get(0);
        Playable video = (Playable) pair.first;
        account.dispatchActivity(video, (VideoInfo) pair.second, VideoActivityType.ACTIVITY_FAVORITE, true);

        Outcome watched = new Outcome();
        // The watched call must start and report Boolean.TRUE; the server then keeps 32 for video
        // 2001 in the user's watched map.
        assertTrue(account.setWatchedVideoAsync(video, null, watched));
        assertEquals(Boolean.TRUE, watched.await().value);
        assertEquals(32, user().getJSONObject("watched").getInt("2001"));

        // The server's watched map is fed back as the activities of a reply; get() waits for the
        // loader's result, and the local favorite flag must stay set next to the watched one.
        JSONObject reply = new JSONObject().put("activities", user().getJSONObject("watched"));
        new ActivitiesLoader(reply).executeCompat().get();
        assertTrue(VideoActivityType.hasFlag(video.getProgress(), VideoActivityType.ACTIVITY_WATCHED));
        assertTrue(VideoActivityType.hasFlag(video.getProgress(), VideoActivityType.ACTIVITY_FAVORITE));
    }

    @Test
    public void aMessageListIsStoredAndCleared() throws Exception {
        UserMediaService account = login();
        List messages = account.getEntries();
        int fromServer = 0;
        for (Object message : messages) {
            // Counts the entries whose status is not 9999999; the login reply yields six of them.
            fromServer += ((ItemInfo) message).getStatus() != 9999999 ? 1 : 0;
        }
        assertEquals(6, fromServer);

        // isEmpty() is called for its effect: afterwards the entries shrink to the single message
        // titled wellcom.
        account.isEmpty();
        messages = account.getEntries();
        assertEquals(1, messages.size());
        assertEquals("wellcom", ((ItemInfo) messages.get(0)).getTitle());

        // invalidateMessages leaves the list null, and fetchMessages loads it again and leaves the
        // account ready.
        account.invalidateMessages();
        assertNull(account.getEntries());
        Outcome fetched = new Outcome();
        assertTrue(account.fetchMessages(fetched));
        assertEquals(Boolean.TRUE, fetched.await().value);
        assertTrue(account.isReady());
    }

    @Test
    public void aSettingIsKeptAcrossANewAppContext() {
        // The user id and the HD option must read back the same after a new AppContext; clearing
        // the option then reads false.
        AppContext.getInstance().setUserId("77");
        new UserConfiguration().setOption(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD, true);

        AppContext.init(RuntimeEnvironment.getApplication());
        assertEquals("77", new UserConfiguration().getUserId());
        assertTrue(new UserConfiguration().isOptionSet(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));
        new UserConfiguration().setOption(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD, false);
        assertFalse(new UserConfiguration().isOptionSet(UserConfigurationOption.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));
    }

    @Test
    public void aBadOrNon200ReplyReachesTheListenerAsAFailure() throws Exception {
        UserMediaService account = login();
        // After the user id is changed to 999999, fetching messages must fail with a
        // NetworkException, and the sign-in failure must carry the message Wrong username or
        // password.
        AppContext.getInstance().setUserId("999999");
        Outcome messages = new Outcome();
        account.fetchMessages(messages);
        assertTrue(messages.await().error instanceof NetworkException);

        Outcome signIn = new Outcome();
        new ProfileService().signInAsync("nobody", "secret", signIn);
        assertEquals("Wrong username or password", signIn.await().error.getMessage());
    }

    /** A download with no task is kept in the cache, and bounds make it smaller. */
    @Test
    public void imagesAreCachedAndScaledToTheirBounds() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), "images");
        // Bounds of 0 keep the image at its 96-pixel width; bounds of 24 by 24 scale the other
        // image down to width 24.
        Bitmap full = loader.downloadBitmap("http://app.videohost.example/__img__/channel/101.png", 0, 0, null);
        Bitmap small = loader.downloadBitmap("http://app.videohost.example/__img__/channel/102.png", 24, 24, null);
        assertEquals(96, full.getWidth());
        assertEquals(24, small.getWidth());

        Outcome cached = new Outcome();
        // Each round uses a fresh loader and Outcome, and the loop ends only when load() has
        // completed that outcome by the time it returns. Otherwise the looper runs and the outcome
        // is replaced, so a late callback from an earlier round cannot end the loop.
        for (int i = 0; i < 1500 && !cached.done; i++) {
            new ImageLoader(RuntimeEnvironment.getApplication(), "images")
                    .load("http://app.videohost.example/__img__/channel/101.png", cached);
            if (!cached.done) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                cached = new Outcome();
            }
        }
        assertNotNull(cached.value);
    }
}
