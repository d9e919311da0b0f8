package com.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own HttpRequester reaches the backend replacement on each example host, over http and
 * https, and reads replies computed from the requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendReachTest {

    private final HttpRequester http = new HttpRequester();

    @Before
    public void start() {
        Backend.start();
        Backend.reset();
    }

    private String createUser() throws Exception {
        HttpResult reply = http.postForm("https://api.streamsite.example/user/create_user/", null, null);
        assertEquals(200, reply.getStatusCode());
        return reply.getJson().getString("user_id");
    }

    private Set<String> channelsAfterLogin(String user, String... topics) throws Exception {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("user_id", user));
        for (String topic : topics) {
            params.add(new BasicNameValuePair("p", topic));
        }
        JSONArray channels = http.postForm("https://api.streamsite.example/user/user_login/", params, null)
                .getJson().getJSONArray("channels");
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < channels.length(); i++) {
            names.add(channels.getJSONObject(i).optString("name"));
        }
        return names;
    }

    @Test
    public void usersLoginsAndSearchesAreComputedFromTheRequests() throws Exception {
        String first = createUser();
        String second = createUser();
        assertNotEquals(first, second);

        Set<String> news = channelsAfterLogin(first, "news");
        Set<String> music = channelsAfterLogin(second, "music");
        assertTrue(music.contains("Beat Lab"));
        assertFalse(news.contains("Beat Lab"));
        assertFalse(news.equals(music));

        List query = Arrays.asList(new BasicNameValuePair("q", "headlines"));
        JSONArray groups = new JSONArray(http.get("https://api.streamsite.example/user/search/", query, null).getBodyText());
        Set<String> found = new HashSet<String>();
        for (int i = 0; i < groups.length(); i++) {
            JSONArray results = groups.getJSONObject(i).getJSONArray("results");
            for (int j = 0; j < results.length(); j++) {
                found.add(results.getJSONObject(j).getString("name"));
            }
        }
        assertTrue(found.contains("World Report"));
        JSONArray catalog = new JSONObject(new java.util.Scanner(getClass().getResourceAsStream("/backend/catalog.json"),
                "UTF-8").useDelimiter("\\A").next()).getJSONArray("channels");
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject channel = catalog.getJSONObject(i);
            assertEquals(channel.getString("name"), channel.toString().toLowerCase().contains("headlines"),
                    found.contains(channel.getString("name")));
        }
    }

    @Test
    public void everyExampleHostAnswersOverHttpAndHttps() throws Exception {
        String user = createUser();
        List name = Arrays.asList(new BasicNameValuePair("username", "nobody"));
        JSONObject taken = http.postForm("https://app.videoapp.example/user/is_taken/", name, null).getJson();
        assertEquals(0, taken.getInt("users"));

        List u = Arrays.asList(new BasicNameValuePair("u", user));
        assertEquals(200, http.postForm("http://app.service.example/user/get_user_messages/", u, null).getStatusCode());

        List watched = Arrays.asList(new BasicNameValuePair("u", user), new BasicNameValuePair("v", "1001"),
                new BasicNameValuePair("du", "184"), new BasicNameValuePair("pr", "50"));
        assertEquals("ok", http.postForm("https://app.videohost.example/user/video_watched/", watched, null)
                .getJson().getString("status"));
        assertEquals(200, http.get("http://app.videohost.example/__img__/channel/101.png", null, null).getStatusCode());
    }
}
