/*
 * Backend replacement (a stand-in, not the app's code): a small HTTP server on 127.0.0.1:80 and an
 * HTTPS server on 127.0.0.1:443 that do the work of the app's own backend for the example hosts
 * that stubs/backend/hosts maps to this machine. Its catalogue (topics, channels with their videos,
 * bundles) is catalog.json and its app data (metadata, promotions, suggestion groups, message
 * templates) app.json beside it; users, their channels and social accounts, profiles, watched
 * videos, shares, searches and feedback are its own state, kept in memory. Every reply is computed
 * from the request and that state. It is loaded once per JVM by the system class loader; the start
 * and the tests reach it through Backend.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Server implements HttpHandler {
    static final String IMG = "http://app.videohost.example/__img__/";
    static final String MEDIA = "http://app.videohost.example/media/";
    static final String PAGE = "http://app.videohost.example/watch/";
    static final String FETCH_URL = "http://app.videohost.example/video/fetch/";
    static final String PROCESS_URL = "https://app.videohost.example/video/process/";
    static final String SECURE_HOST = "app.videoapp.example";
    static final int FETCHED_TYPE = 2;
    static final String[][] NETWORKS = {{"2", "Facebook"}, {"3", "Twitter"}, {"4", "YouTube"}, {"11", "Google+"}};
    static final int WATCHED = 32, SHARED = 256;

    private static Server server;
    /** While true the phone has no network: each connection is dropped unanswered. */
    private static volatile boolean offline;

    private final JSONObject catalog, app;
    private final Map<String, JSONObject> channels = new LinkedHashMap<>();
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JSONObject state;
    /** The ad schedule that login replies serve: app.json's unless a test set another. */
    private JSONObject ads;
    /** The trial's terms that login replies serve: app.json's unless a test set others. */
    private JSONObject inapp;

    private Server() throws Exception {
        catalog = load("catalog.json");
        app = load("app.json");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray list = catalog.getJSONArray("channels");
        for (int i = 0; i < list.length(); i++) {
            JSONObject channel = list.getJSONObject(i);
            channels.put(channel.getString("id"), channel);
            JSONArray items = channel.getJSONArray("videos");
            for (int j = 0; j < items.length(); j++) {
                JSONObject video = items.getJSONObject(j);
                video.put("original_id", (video.getInt("type") == FETCHED_TYPE ? "ext" : "vid") + video.getString("v"));
                video.put("thumbnail", IMG + "video/" + video.getString("v") + ".png");
                video.put("url", PAGE + video.getString("original_id"));
                videos.put(video.getString("v"), video);
            }
        }
        clear();
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new Server();
        // Binds where the hosts file points the example hosts (127.0.0.1 unless a run gives another file).
        InetAddress address = InetAddress.getByName("app.videohost.example");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        for (HttpServer each : new HttpServer[] {http, https}) {
            each.createContext("/", server);
            each.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend");
                thread.setDaemon(true);
                return thread;
            }));
        }
        // the servers' dispatcher threads take the daemon flag of the thread that starts them
        Thread starter = new Thread(() -> {
            http.start();
            https.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public static void reset() throws Exception {
        synchronized (server) {
            server.clear();
        }
        offline = false;
    }

    public static void offline() {
        offline = true;
    }

    public static void online() {
        offline = false;
    }

    private void clear() throws JSONException {
        state = new JSONObject("{next_id:1001, users:{}, posts:[], feedback:[], searches:{}, mails:[], discovered:[]}");
        photos.clear();
        ads = app.getJSONObject("app_metadata").getJSONObject("ads");
        inapp = app.getJSONObject("app_metadata").getJSONObject("inapp");
    }

    /** Serves these trial terms (app_metadata's "inapp") in login replies until the next reset. */
    public static void inapp(String terms) throws JSONException {
        synchronized (server) {
            server.inapp = new JSONObject(terms);
        }
    }

    /** Serves this ad schedule (app_metadata's "ads") in login replies until the next reset. */
    public static void ads(String schedule) throws JSONException {
        synchronized (server) {
            server.ads = new JSONObject(schedule);
        }
    }

    /** The state as JSON text, each user with the ids of its catalogue channels under "channels". */
    public static String state() throws JSONException {
        synchronized (server) {
            JSONObject copy = new JSONObject(server.state.toString());
            for (Iterator<String> i = copy.getJSONObject("users").keys(); i.hasNext();) {
                JSONObject user = copy.getJSONObject("users").getJSONObject(i.next());
                user.put("channels", new JSONArray(server.channelIds(user)));
            }
            return copy.toString();
        }
    }

    /** Every media URL that the formats name, with its length in milliseconds. */
    public static Map<String, Integer> media() throws JSONException {
        Map<String, Integer> result = new LinkedHashMap<>();
        for (JSONObject video : server.videos.values()) {
            for (String quality : new String[] {"hd", "sd"}) {
                result.put(MEDIA + video.getString("original_id") + "_" + quality + ".mp4", video.getInt("duration") * 1000);
            }
        }
        return result;
    }

    private static JSONObject load(String name) throws Exception {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A reply with an HTTP status other than 200. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The parameters of a request: query, urlencoded form and multipart fields, and uploaded files. */
    private static final class Request {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        void add(String name, String value) {
            params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }

        void addEncoded(String text, Charset charset) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
                            eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), charset));
                }
            }
        }

        void addMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(key, bytes);
                } else {
                    add(key, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        String need(String name) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "missing " + name);
            }
            return value;
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }
    }

    @Override
    public void handle(HttpExchange exchange) {
        if (offline) {
            exchange.close();
            return;
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                request.addEncoded(query, StandardCharsets.UTF_8);
            }
            byte[] content = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                request.addMultipart(content, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (content.length > 0) {
                String charset = contentType.contains("charset=") ? contentType.replaceAll(".*charset=([^;]+).*", "$1") : "UTF-8";
                request.addEncoded(new String(content, StandardCharsets.ISO_8859_1), Charset.forName(charset.trim()));
            }
            String path = exchange.getRequestURI().getPath();
            Object reply;
            synchronized (this) {
                reply = route(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, request);
            }
            if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = path.startsWith("/media/") ? "video/mp4" : photos.containsKey(path) ? "image/jpeg" : "image/png";
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
                type = reply instanceof String ? "text/plain; charset=utf-8" : type;
            }
        } catch (Fail fail) {
            code = fail.code;
            body = JSONObject.quote(fail.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = JSONObject.quote(String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length);
            out.write(body);
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private Object route(String path, Request request) throws Exception {
        if (path.startsWith("/__img__/")) {
            return image(path);
        } else if (path.startsWith("/media/")) {
            return media(path);
        }
        switch (path) {
            case "/user/create_user": return createUser();
            case "/user/user_login": return login(request);
            case "/user/search": return search(request.get("q"));
            case "/user/search_page": return searchPage();
            case "/channels/get_app_bundles": return appBundles();
            case "/channels/get_preset_channels_sub_categories": return presetSubCategories();
            case "/user_data/secure/profile/signin": return signIn(request);
            case "/user_data/secure/profile/signout": return signOut(user(request.need("user_id")));
            case "/user_data/secure/profile/create": return createProfile(request);
            case "/user/is_taken": return new JSONObject().put("users", findUsers("username", request.need("username")).size());
            case "/user/psw/reset": return resetPassword(request.need("email"));
            case "/user/get_user_messages": return messages(user(request.need("u")));
            case "/user/add_account": return addAccount(user(request.need("user_id")), request.get("token"), request.need("type"));
            case "/user/remove_account": return removeAccount(user(request.need("user_id")), request.need("type"));
            case "/user/add_channel": return addChannel(user(request.need("user_id")), request);
            case "/user/get_channel": return getChannel(user(request.need("user_id")), request.need("channel_id"));
            case "/user/delete_channel": return deleteChannel(user(request.need("user_id")), request.need("channel_id"));
            case "/user_data/user_feedback": return feedback(request);
            case "/user_data/zero_badge": return zeroBadge(user(request.need("user_id")), request.get("amount"));
            case "/user/video_watched": return videoWatched(user(request.need("u")), video(request.need("v")), request.need("pr"));
            case "/user/set_watched_video": return setWatched(user(request.need("u")), video(request.need("v")), request);
            case "/user/just_discovered_videohost": return justDiscovered(request.all("account_id"));
            case "/user/user_share": return share(video(request.need("v")), request.get("text"), request.all("account_id"));
            case "/video/fetch": return fetch(original(request.need("type"), request.need("id")));
            case "/video/process": return process(original(request.need("type"), request.need("id")), request.get("data"));
            case "/video/url": return new JSONObject().put("url", original(request.need("type"), request.need("id")).getString("url"));
            default: throw new Fail(404, "no such endpoint " + path);
        }
    }

    // ---- lookups

    private JSONObject user(String id) throws JSONException {
        JSONObject user = state.getJSONObject("users").optJSONObject(id);
        if (user == null) {
            throw new Fail(404, "unknown user " + id);
        }
        return user;
    }

    private JSONObject video(String v) {
        JSONObject video = videos.get(v);
        if (video == null) {
            throw new Fail(404, "unknown video " + v);
        }
        return video;
    }

    private JSONObject original(String type, String id) throws JSONException {
        for (JSONObject video : videos.values()) {
            if (video.getString("original_id").equals(id) && String.valueOf(video.getInt("type")).equals(type)) {
                return video;
            }
        }
        throw new Fail(404, "unknown video " + type + "/" + id);
    }

    private List<JSONObject> findUsers(String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONObject users = state.getJSONObject("users");
        for (Iterator<String> i = users.keys(); i.hasNext();) {
            JSONObject user = users.getJSONObject(i.next());
            if (value.equalsIgnoreCase(user.optString(key, null))) {
                found.add(user);
            }
        }
        return found;
    }

    /** The user that linked the social account with this id, or null. */
    private JSONObject accountOwner(String accountId) throws JSONException {
        JSONObject users = state.getJSONObject("users");
        for (Iterator<String> i = users.keys(); i.hasNext();) {
            JSONObject user = users.getJSONObject(i.next());
            for (String[] network : NETWORKS) {
                JSONObject account = user.getJSONObject("accounts").optJSONObject(network[0]);
                if (account != null && account.getString("id").equals(accountId)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static boolean contains(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JSONArray list, String value) {
        for (int i = list.length() - 1; i >= 0; i--) {
            if (list.optString(i).equals(value)) {
                list.remove(i);
            }
        }
    }

    private String time(long millis) {
        return format.format(new Date(millis));
    }

    private long millis(String time) throws Exception {
        return format.parse(time).getTime();
    }

    // ---- users, topics and login

    private JSONObject createUser() throws JSONException {
        String id = String.valueOf(state.getInt("next_id"));
        state.put("next_id", state.getInt("next_id") + 1);
        state.getJSONObject("users").put(id, new JSONObject().put("id", id).put("created", System.currentTimeMillis() / 1000 * 1000)
                .put("topics", new JSONArray()).put("added", new JSONArray()).put("removed", new JSONArray())
                .put("colors", new JSONObject()).put("accounts", new JSONObject()).put("watched", new JSONObject())
                .put("progress", new JSONObject()).put("signed_in", false).put("badge_read", 0));
        JSONArray topics = new JSONArray();
        JSONArray list = catalog.getJSONArray("topics");
        for (int i = 0; i < list.length(); i++) {
            JSONObject topic = list.getJSONObject(i);
            topics.put(new JSONObject(topic.toString()).put("thumb_url", IMG + "topic/" + topic.getString("id") + ".png"));
        }
        return new JSONObject().put("user_id", id).put("config", new JSONObject().put("secure_host", SECURE_HOST)).put("pref", topics);
    }

    private JSONObject login(Request request) throws Exception {
        JSONObject user = user(request.need("user_id"));
        if (request.params.containsKey("p")) {
            JSONArray topics = new JSONArray();
            for (String p : request.all("p")) {
                if (p != null && topicName(p) != null && !contains(topics, p)) {
                    topics.put(p);
                }
            }
            if (topics.length() > 0) { // a device with no topics picked (skip, sign-in) keeps the user's own
                user.put("topics", topics);
            }
            // The app keeps at least 5 channels, its activity channel among them: a user whose topics
            // give fewer (none picked) gets the most followed channels besides.
            List<JSONObject> popular = new ArrayList<>(channels.values());
            popular.sort((a, b) -> b.optInt("followers") - a.optInt("followers"));
            for (JSONObject channel : popular) {
                String id = channel.getString("id");
                if (channelIds(user).size() < 4 && !channelIds(user).contains(id) && !contains(user.getJSONArray("removed"), id)) {
                    user.getJSONArray("added").put(id);
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("config", new JSONObject().put("fetch_url", FETCH_URL).put("fetch_types", new JSONArray().put(FETCHED_TYPE))
                .put("process_url", PROCESS_URL).put("secure_host", SECURE_HOST).put("use_youtube_player", "0"));
        JSONArray list = new JSONArray().put(new JSONObject().put("id", "10").put("type", "activity").put("name", "Favorites")
                .put("color", "#014270").put("last_updated", 1));
        JSONArray accounts = new JSONArray();
        JSONArray personal = new JSONArray();
        for (String[] network : NETWORKS) {
            JSONObject account = user.getJSONObject("accounts").optJSONObject(network[0]);
            JSONObject entry = new JSONObject().put("id", account == null ? "0" : account.getString("id")).put("type", "1")
                    .put("account_type", Integer.parseInt(network[0])).put("name", network[1]);
            personal.put(account == null ? entry : entry.put("account", account));
            if (account != null) {
                accounts.put(account);
                list.put(socialChannel(user, account, network[1]));
            }
        }
        for (String id : channelIds(user)) {
            list.put(channel(user, id));
        }
        reply.put("channels", list).put("accounts", accounts).put("personal", personal);
        List<String> cached = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONArray items = list.getJSONObject(i).optJSONArray("videos");
            for (int j = 0; items != null && j < items.length(); j++) {
                cached.add(items.getString(j));
            }
        }
        JSONObject activities = user.getJSONObject("watched");
        for (Iterator<String> i = activities.keys(); i.hasNext();) {
            cached.add(i.next());
        }
        reply.put("initial_data", initialData(cached)).put("activities", activities);
        JSONArray messages = messages(user);
        reply.put("date_joined", time(user.getLong("created"))).put("messages", messages)
                .put("badge", String.valueOf(Math.max(0, messages.length() - user.getInt("badge_read"))));
        JSONArray promotions = new JSONArray();
        for (int i = 0; i < app.getJSONArray("promotions").length(); i++) {
            promotions.put(promotion(app.getJSONArray("promotions").getJSONObject(i)));
        }
        return reply.put("promotion", promotions).put("app_metadata", new JSONObject(app.getJSONObject("app_metadata").toString()).put("ads", ads).put("inapp", inapp));
    }

    private String topicName(String id) throws JSONException {
        JSONArray topics = catalog.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getString("id").equals(id)) {
                return topics.getJSONObject(i).getString("name");
            }
        }
        return null;
    }

    /** The user's catalogue channels: those of the chosen topics, less the deleted, then the added. */
    private List<String> channelIds(JSONObject user) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (JSONObject channel : channels.values()) {
            if (contains(user.getJSONArray("topics"), channel.getString("topic")) && !contains(user.getJSONArray("removed"), channel.getString("id"))) {
                ids.add(channel.getString("id"));
            }
        }
        JSONArray added = user.getJSONArray("added");
        for (int i = 0; i < added.length(); i++) {
            if (!ids.contains(added.getString(i))) {
                ids.add(added.getString(i));
            }
        }
        return ids;
    }

    private JSONObject channel(JSONObject user, String id) throws Exception {
        JSONObject source = channels.get(id);
        JSONObject colors = user.getJSONObject("colors").optJSONObject(id);
        JSONArray items = new JSONArray();
        long updated = 0;
        JSONArray list = source.getJSONArray("videos");
        for (int i = 0; i < list.length(); i++) {
            items.put(list.getJSONObject(i).getString("v"));
            updated = Math.max(updated, millis(list.getJSONObject(i).getString("publish_time")) / 1000);
        }
        JSONObject channel = new JSONObject().put("id", id).put("type", source.getString("type")).put("name", source.getString("name"))
                .put("topic_id", source.getString("topic")).put("thumbnail", IMG + "channel/" + id + ".png")
                .put("last_updated", updated).put("videos", items);
        for (String key : new String[] {"color", "middle_color", "top_color"}) {
            channel.put(key, colors != null ? colors.getString(key) : source.getString("color"));
        }
        return channel;
    }

    /** The feed of a linked social account: the videos its owner shared or watched through it. */
    private JSONObject socialChannel(JSONObject user, JSONObject account, String network) throws Exception {
        JSONArray items = new JSONArray();
        long updated = 1;
        JSONArray posts = state.getJSONArray("posts");
        for (int i = posts.length() - 1; i >= 0; i--) {
            JSONObject post = posts.getJSONObject(i);
            if (contains(post.getJSONArray("accounts"), account.getString("id")) && !contains(items, post.getString("v"))) {
                items.put(post.getString("v"));
                updated = Math.max(updated, millis(post.getString("time")) / 1000);
            }
        }
        return new JSONObject().put("id", account.getString("id")).put("type", "1").put("account_type", account.getInt("type"))
                .put("name", network + " feed").put("color", "#3b5998").put("thumbnail", account.getJSONObject("info").getString("thumbnail"))
                .put("last_updated", updated).put("videos", items);
    }

    /** The videos named, and the newest posts about them, for the app's cache. */
    private JSONObject initialData(List<String> ids) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray posts = new JSONArray();
        for (String id : new LinkedHashSet<>(ids)) {
            if (videos.containsKey(id)) {
                list.put(videos.get(id));
            }
        }
        JSONArray all = state.getJSONArray("posts");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (ids.contains(all.getJSONObject(i).getString("v"))) {
                posts.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("videos", list).put("posts", posts);
    }

    private JSONObject promotion(JSONObject product) throws JSONException {
        return new JSONObject(product.toString()).put("thumbnail", IMG + "promotion/" + product.getString("android_id") + ".png");
    }

    // ---- search, suggestions and bundles

    /** A channel as the search results and bundles list it. */
    private JSONObject channelItem(JSONObject channel) throws JSONException {
        int followers = channel.getInt("followers");
        JSONObject users = state.getJSONObject("users");
        for (Iterator<String> i = users.keys(); i.hasNext();) {
            if (channelIds(users.getJSONObject(i.next())).contains(channel.getString("id"))) {
                followers++;
            }
        }
        String popularity = followers >= 1000 ? String.format(Locale.US, "%.1fK followers", followers / 1000.0) : followers + " followers";
        return new JSONObject().put("channel_id", channel.getString("id")).put("channel_type", channel.getString("type"))
                .put("name", channel.getString("name")).put("popularity_text", popularity).put("color", channel.getString("color"))
                .put("thumbnail", IMG + "channel/" + channel.getString("id") + ".png").put("topic_id", channel.getString("topic"));
    }

    private JSONArray search(String query) throws JSONException {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        JSONArray groups = new JSONArray();
        if (q.isEmpty()) {
            return groups;
        }
        JSONObject searches = state.getJSONObject("searches");
        searches.put(q, searches.optInt(q) + 1);
        Map<String, JSONArray> byTopic = new LinkedHashMap<>();
        for (JSONObject channel : channels.values()) {
            StringBuilder text = new StringBuilder(channel.getString("name")).append(' ').append(channel.getString("tags"));
            JSONArray list = channel.getJSONArray("videos");
            for (int i = 0; i < list.length(); i++) {
                text.append(' ').append(list.getJSONObject(i).getString("title"));
            }
            if (text.toString().toLowerCase(Locale.US).contains(q)) {
                byTopic.computeIfAbsent(channel.getString("topic"), key -> new JSONArray()).put(channelItem(channel));
            }
        }
        for (Map.Entry<String, JSONArray> group : byTopic.entrySet()) {
            int count = group.getValue().length();
            groups.put(new JSONObject().put("id", topicName(group.getKey())).put("name", count + (count == 1 ? " channel" : " channels"))
                    .put("results", group.getValue()));
        }
        return groups;
    }

    /** Suggestion groups: a topic's channel tags, or the most searched words (the most followed channels before any search). */
    private JSONArray searchPage() throws JSONException {
        JSONArray groups = new JSONArray();
        JSONArray list = app.getJSONArray("suggestions");
        for (int i = 0; i < list.length(); i++) {
            JSONObject group = list.getJSONObject(i);
            List<String> words = new ArrayList<>();
            if (group.isNull("topic")) {
                JSONObject searches = state.getJSONObject("searches");
                for (Iterator<String> k = searches.keys(); k.hasNext();) {
                    words.add(k.next());
                }
                words.sort((a, b) -> searches.optInt(b) - searches.optInt(a));
                if (words.isEmpty()) {
                    List<JSONObject> sorted = new ArrayList<>(channels.values());
                    sorted.sort((a, b) -> b.optInt("followers") - a.optInt("followers"));
                    for (JSONObject channel : sorted) {
                        words.add(channel.getString("name"));
                    }
                }
            } else {
                for (JSONObject channel : channels.values()) {
                    if (channel.getString("topic").equals(group.getString("topic"))) {
                        for (String tag : channel.getString("tags").split(" ")) {
                            if (!words.contains(tag) && !tag.equalsIgnoreCase(group.getString("title"))) {
                                words.add(tag);
                            }
                        }
                    }
                }
            }
            groups.put(new JSONObject().put("title", group.getString("title")).put("thumbnail", IMG + "search/" + i + ".png")
                    .put("searchs", new JSONArray(words.subList(0, Math.min(5, words.size())))));
        }
        return groups;
    }

    private JSONObject bundle(String id, String title, String subtitle, String color, List<JSONObject> members) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject channel : members) {
            items.put(channelItem(channel));
        }
        return new JSONObject().put("id", id).put("title", title).put("subtitle", subtitle).put("color", color)
                .put("thumbnail", IMG + "bundle/" + id + ".png").put("channels", items);
    }

    private JSONArray appBundles() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray list = catalog.getJSONArray("bundles");
        for (int i = 0; i < list.length(); i++) {
            JSONObject bundle = list.getJSONObject(i);
            List<JSONObject> members = new ArrayList<>();
            for (int j = 0; j < bundle.getJSONArray("channels").length(); j++) {
                members.add(channels.get(bundle.getJSONArray("channels").getString(j)));
            }
            result.put(bundle(bundle.getString("id"), bundle.getString("title"), bundle.getString("subtitle"), bundle.getString("color"), members));
        }
        return result;
    }

    /** One sub-category per topic, holding that topic's channels. */
    private JSONArray presetSubCategories() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray topics = catalog.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject channel : channels.values()) {
                if (channel.getString("topic").equals(topic.getString("id"))) {
                    members.add(channel);
                }
            }
            if (!members.isEmpty()) {
                result.put(bundle(topic.getString("id"), topic.getString("name"), members.size() + " channels", members.get(0).getString("color"), members));
            }
        }
        return result;
    }

    // ---- profiles

    private JSONObject profile(JSONObject user, boolean withUsername) throws JSONException {
        JSONObject reply = new JSONObject().put("id", user.getString("id")).put("first_name", user.optString("first_name"))
                .put("last_name", user.optString("last_name")).put("email", user.getString("email"));
        if (withUsername) {
            reply.put("username", user.getString("username"));
        }
        return user.has("photo") ? reply.put("photo", user.getString("photo")) : reply;
    }

    private JSONObject signIn(Request request) throws JSONException {
        for (JSONObject user : findUsers("username", request.need("username"))) {
            if (user.getString("password").equals(request.get("password"))) {
                user.put("signed_in", true);
                return profile(user, false);
            }
        }
        return new JSONObject().put("error", "Wrong username or password");
    }

    private JSONObject signOut(JSONObject user) throws JSONException {
        if (!user.getBoolean("signed_in")) {
            return new JSONObject().put("error", "Not signed in");
        }
        user.put("signed_in", false);
        return new JSONObject();
    }

    private JSONObject createProfile(Request request) throws JSONException {
        JSONObject user = user(request.need("user_id"));
        String username = request.get("username");
        String email = request.get("email");
        if (username == null || username.length() < 3) {
            return new JSONObject().put("error", "Username must have at least 3 characters");
        } else if (request.get("password") == null || request.get("password").length() < 4) {
            return new JSONObject().put("error", "Password must have at least 4 characters");
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new JSONObject().put("error", "Invalid email address");
        } else if (user.has("username") || !findUsers("username", username).isEmpty()) {
            return new JSONObject().put("error", user.has("username") ? "This user already has a profile" : "Username is taken");
        } else if (!findUsers("email", email).isEmpty()) {
            return new JSONObject().put("error", "Email is already registered");
        }
        for (String key : new String[] {"username", "password", "first_name", "last_name", "email", "registration_id"}) {
            if (request.get(key) != null) {
                user.put(key, request.get(key));
            }
        }
        if (request.files.containsKey("photo")) {
            String path = "/__img__/photo/" + user.getString("id") + ".jpg";
            photos.put(path, request.files.get("photo"));
            user.put("photo", "http://app.videohost.example" + path);
        }
        user.put("signed_in", true);
        return profile(user, true);
    }

    private JSONObject resetPassword(String email) throws Exception {
        List<JSONObject> users = findUsers("email", email);
        if (users.isEmpty()) {
            return new JSONObject().put("error", "No account with this email address");
        }
        // The reset mail is only appended to the state's "mails" list, where a test can read the
        // link; unlike a real password reset, no email is sent.
        String token = hash(email + System.nanoTime());
        users.get(0).put("reset_token", token);
        state.getJSONArray("mails").put(new JSONObject().put("to", email).put("user_id", users.get(0).getString("id"))
                .put("text", "Reset your password: https://" + SECURE_HOST + "/user/psw/new/?t=" + token));
        return new JSONObject();
    }

    private static String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, 12);
    }

    // ---- messages and badge

    private JSONArray messages(JSONObject user) throws Exception {
        JSONObject templates = app.getJSONObject("messages");
        String joined = time(user.getLong("created"));
        List<JSONObject> list = new ArrayList<>();
        // trending: the video most watched by all users, the newest on a tie
        JSONObject best = null;
        int bestCount = -1;
        for (JSONObject video : videos.values()) {
            int count = 0;
            JSONObject users = state.getJSONObject("users");
            for (Iterator<String> i = users.keys(); i.hasNext();) {
                count += (users.getJSONObject(i.next()).getJSONObject("watched").optInt(video.getString("v")) & WATCHED) != 0 ? 1 : 0;
            }
            if (count > bestCount || count == bestCount && video.getString("publish_time").compareTo(best.getString("publish_time")) > 0) {
                best = video;
                bestCount = count;
            }
        }
        JSONObject trending = templates.getJSONObject("trending");
        JSONObject data = initialData(Collections.singletonList(best.getString("v")));
        if (data.getJSONArray("posts").length() == 0) {
            data.getJSONArray("posts").put(new JSONObject().put("p", "t" + best.getString("v")).put("v", best.getString("v"))
                    .put("text", String.format(trending.getString("message"), best.getString("title"))).put("time", time(System.currentTimeMillis()))
                    .put("type", best.getInt("type")).put("original_id", best.getString("original_id"))
                    .put("sharer_name", trending.getString("sharer")).put("sharer_thumb", IMG + "sharer/app.png"));
        }
        list.add(new JSONObject().put("id", "trending-" + best.getString("v")).put("type", 1).put("time", time(System.currentTimeMillis()))
                .put("title", trending.getString("title")).put("message", String.format(trending.getString("message"), best.getString("title")))
                .put("info", new JSONObject().put("initial_data", data)));
        // new channels that the user does not have
        JSONObject template = templates.getJSONObject("new_channel");
        List<String> mine = channelIds(user);
        for (JSONObject channel : channels.values()) {
            if (channel.optBoolean("new") && !mine.contains(channel.getString("id"))) {
                list.add(new JSONObject().put("id", "channel-" + channel.getString("id")).put("type", 2).put("time", joined)
                        .put("title", String.format(template.getString("title"), channel.getString("name")))
                        .put("message", String.format(template.getString("message"), topicName(channel.getString("topic"))))
                        .put("info", new JSONObject().put("topic_id", channel.getString("topic")).put("channel_id", channel.getString("id"))));
            }
        }
        template = templates.getJSONObject("new_version");
        list.add(new JSONObject().put("id", "version-" + template.getString("version")).put("type", 3).put("time", joined)
                .put("title", template.getString("title")).put("message", String.format(template.getString("message"), template.getString("version"))));
        template = templates.getJSONObject("promotion");
        JSONArray promotions = app.getJSONArray("promotions");
        for (int i = 0; i < promotions.length(); i++) {
            JSONObject product = promotion(promotions.getJSONObject(i));
            list.add(new JSONObject().put("id", "promotion-" + product.getString("android_id")).put("type", 4).put("time", joined)
                    .put("title", String.format(template.getString("title"), product.getString("name")))
                    .put("message", String.format(template.getString("message"), product.getString("name"), product.getString("price")))
                    .put("info", product));
        }
        JSONArray result = new JSONArray();
        list.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        for (JSONObject message : list) {
            result.put(message);
        }
        return result;
    }

    private JSONObject zeroBadge(JSONObject user, String amount) throws Exception {
        int total = messages(user).length();
        user.put("badge_read", amount == null ? total : Math.min(total, user.getInt("badge_read") + Integer.parseInt(amount)));
        return new JSONObject().put("status", "success");
    }

    // ---- social accounts and channels

    private JSONObject addAccount(JSONObject user, String token, String type) throws Exception {
        String network = null;
        for (String[] each : NETWORKS) {
            network = each[0].equals(type) ? each[1] : network;
        }
        if (network == null || token == null || token.isEmpty()) {
            return new JSONObject().put("status", "3").put("error", network == null ? "unknown account type" : "no token");
        }
        // The account id, and the display name built from it below, come from a SHA-1 of the type
        // and the token. The token is never checked with the social network, so any non-empty
        // token links an account, and the same token always gives the same id, which is why the
        // status can be "1".
        String id = type + "-" + hash(type + token);
        JSONObject old = user.getJSONObject("accounts").optJSONObject(type);
        JSONObject account = new JSONObject().put("id", id).put("type", Integer.parseInt(type))
                .put("info", new JSONObject().put("name", network + " user " + id.substring(id.length() - 4)).put("thumbnail", IMG + "account/" + id + ".png"));
        user.getJSONObject("accounts").put(type, account);
        return new JSONObject(account.toString()).put("status", old == null ? "0" : old.getString("id").equals(id) ? "1" : "2");
    }

    private JSONObject removeAccount(JSONObject user, String type) throws JSONException {
        return new JSONObject().put("status", user.getJSONObject("accounts").remove(type) != null ? "ok" : "not_linked");
    }

    private JSONObject addChannel(JSONObject user, Request request) throws Exception {
        String id = request.need("channel_id");
        JSONObject source = channels.get(id);
        if (source == null || !source.getString("type").equals(request.get("type"))) {
            return new JSONObject().put("error", "unknown channel " + id);
        }
        remove(user.getJSONArray("removed"), id);
        if (!channelIds(user).contains(id)) {
            user.getJSONArray("added").put(id);
        }
        if (request.get("color") != null && request.get("middle_color") != null && request.get("top_color") != null) {
            JSONObject colors = new JSONObject();
            for (String key : new String[] {"color", "middle_color", "top_color"}) {
                String hex = "000000" + request.get(key);
                colors.put(key, "#" + hex.substring(hex.length() - 6));
            }
            user.getJSONObject("colors").put(id, colors);
        }
        return getChannel(user, id);
    }

    private JSONObject getChannel(JSONObject user, String id) throws Exception {
        if (!channelIds(user).contains(id)) {
            return new JSONObject().put("error", "channel " + id + " is not the user's");
        }
        JSONObject channel = channel(user, id);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < channel.getJSONArray("videos").length(); i++) {
            ids.add(channel.getJSONArray("videos").getString(i));
        }
        return new JSONObject().put("channel", channel).put("initial_data", initialData(ids));
    }

    private JSONObject deleteChannel(JSONObject user, String id) throws JSONException {
        if (!channelIds(user).contains(id)) {
            return new JSONObject().put("status", "not_found");
        }
        remove(user.getJSONArray("added"), id);
        if (contains(user.getJSONArray("topics"), channels.get(id).getString("topic"))) {
            user.getJSONArray("removed").put(id);
        }
        return new JSONObject().put("status", "ok");
    }

    // ---- reports: feedback, watching, discovery, sharing

    private JSONObject feedback(Request request) throws JSONException {
        JSONObject entry = new JSONObject().put("time", time(System.currentTimeMillis()));
        for (String key : new String[] {"user_id", "type", "email_address", "description", "rate", "extra"}) {
            entry.put(key, request.get(key));
        }
        state.getJSONArray("feedback").put(entry);
        return new JSONObject().put("status", "ok");
    }

    private JSONObject videoWatched(JSONObject user, JSONObject video, String progress) throws JSONException {
        user.getJSONObject("progress").put(video.getString("v"), Integer.parseInt(progress));
        return new JSONObject().put("status", "ok");
    }

    private JSONObject setWatched(JSONObject user, JSONObject video, Request request) throws JSONException {
        String v = video.getString("v");
        user.getJSONObject("watched").put(v, user.getJSONObject("watched").optInt(v) | WATCHED);
        for (String accountId : request.all("account_id")) {
            if (user.equals(accountOwner(accountId))) {
                state.getJSONArray("posts").put(post(user, video, "Watched " + video.getString("title"), new JSONArray().put(accountId)));
            }
        }
        return new JSONObject().put("status", "ok");
    }

    private JSONObject justDiscovered(List<String> accountIds) throws JSONException {
        boolean known = true;
        for (String id : accountIds) {
            known &= accountOwner(id) != null;
            if (accountOwner(id) != null && !contains(state.getJSONArray("discovered"), id)) {
                state.getJSONArray("discovered").put(id);
            }
        }
        return new JSONObject().put("status", known ? "ok" : "unknown_account");
    }

    private JSONObject post(JSONObject user, JSONObject video, String text, JSONArray accounts) throws JSONException {
        String name = (user.optString("first_name") + " " + user.optString("last_name")).trim();
        JSONObject account = user.getJSONObject("accounts").optJSONObject(accounts.getString(0).split("-")[0]);
        if (name.isEmpty()) {
            name = account != null ? account.getJSONObject("info").getString("name") : "User " + user.getString("id");
        }
        return new JSONObject().put("p", "s" + (state.getJSONArray("posts").length() + 1)).put("v", video.getString("v")).put("text", text)
                .put("time", time(System.currentTimeMillis())).put("type", video.getInt("type")).put("original_id", video.getString("original_id"))
                .put("sharer_name", name).put("sharer_thumb", user.optString("photo", IMG + "user/" + user.getString("id") + ".png"))
                .put("accounts", accounts);
    }

    /** Shares to each linked account; a tweet over 140 characters is not sent. */
    private JSONObject share(JSONObject video, String text, List<String> accountIds) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "ok");
        JSONObject sharer = null;
        JSONArray sent = new JSONArray();
        // No social network is contacted here. A share only records one post in the in-memory
        // state and marks the video as shared for the owner, so "sent" means the stub accepted the
        // account, not that anything was published.
        for (String id : accountIds) {
            JSONObject owner = accountOwner(id);
            boolean ok = owner != null && !(id.startsWith("3-") && text != null && text.length() > 140);
            reply.put(id, new JSONObject().put("valid_token", owner != null).put("sent", ok));
            if (ok) {
                sent.put(id);
                sharer = owner;
                owner.getJSONObject("watched").put(video.getString("v"), owner.getJSONObject("watched").optInt(video.getString("v")) | SHARED);
            }
        }
        if (sharer != null) {
            state.getJSONArray("posts").put(post(sharer, video, text == null ? "" : text, sent));
        }
        return reply;
    }

    // ---- video formats, fetch step, images and media

    /** The page the fetch step reads: it names the streams that the process step turns into formats. */
    private String fetch(JSONObject video) throws Exception {
        if (video.getInt("type") != FETCHED_TYPE) {
            throw new Fail(400, "type " + video.getInt("type") + " is not fetched");
        }
        String id = video.getString("original_id");
        return "title=" + URLEncoder.encode(video.getString("title"), "UTF-8") + "&length_seconds=" + video.getInt("duration")
                + "&url_encoded_fmt_stream_map=" + id + "_hd," + id + "_sd";
    }

    private JSONObject process(JSONObject video, String data) throws JSONException {
        String id = video.getString("original_id");
        List<String> streams = new ArrayList<>();
        if (video.getInt("type") == FETCHED_TYPE) {
            String map = data == null ? "" : data.replaceAll("(?s).*url_encoded_fmt_stream_map=([^&]*).*", "$1");
            for (String stream : map.split(",")) {
                if (stream.startsWith(id + "_")) {
                    streams.add(stream);
                }
            }
            if (streams.isEmpty()) {
                throw new Fail(400, "no streams in the fetched data");
            }
        } else {
            streams.add(id + "_hd");
            streams.add(id + "_sd");
        }
        JSONArray formats = new JSONArray();
        for (String stream : streams) {
            boolean hd = stream.endsWith("_hd");
            formats.put(new JSONObject().put("url", MEDIA + stream + ".mp4").put("info", new JSONObject().put("h", hd ? 720 : 360)
                    .put("w", hd ? 1280 : 640).put("br", hd ? 2.5 : 0.8).put("name", hd ? "720p" : "360p").put("type", "video/mp4")));
        }
        return new JSONObject().put("formats", formats);
    }

    /** An uploaded photo, or a solid placeholder whose colour comes from the path. */
    private byte[] image(String path) throws Exception {
        if (photos.containsKey(path)) {
            return photos.get(path);
        }
        // Any image with no uploaded photo is a 96×96 single-colour PNG, with its hue taken from
        // the path's hash code, where a real host would serve the actual thumbnail. The same path
        // always gives the same colour.
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
        graphics.fillRect(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small MP4 header (ftyp and free boxes) for a stream that the formats name. */
    private byte[] media(String path) throws Exception {
        String name = path.substring("/media/".length()).replace(".mp4", "");
        original(name.startsWith("ext") ? "2" : "1", name.replaceAll("_(hd|sd)$", ""));
        // Only an ftyp box and a free box holding the stream name are written, with no movie or
        // media data. Unlike a real video stream, the reply has no frames to play, so a player can
        // fetch the URL but has nothing to show.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] free = name.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {0, 0, 0, 24});
        out.write("ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.US_ASCII));
        out.write(new byte[] {0, 0, 0, (byte) (8 + free.length)});
        out.write("free".getBytes(StandardCharsets.US_ASCII));
        out.write(free);
        return out.toByteArray();
    }
}
