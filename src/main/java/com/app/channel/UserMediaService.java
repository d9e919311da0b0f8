/*
 * Builds a user session from the login reply and serves the account and channel calls behind it.
 * The constructor copies config, messages, promotions and the badge count into the shared
 * AppContext singleton, and builds the channel bundle and linked-account list that later calls
 * read and change. Blocking methods post forms through AppContext.httpClient with the shared
 * headers, and a non-OK status throws NetworkException, which SneakyThrows lets escape undeclared.
 * The Async methods wrap those calls in tasks that receive this service and report to the given
 * listener. messagesLoaded gates isReady and getEntries.
 */
package com.app.channel;

import android.os.Handler;
import android.os.Looper;

import com.app.channel.config.AdConfig;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserMediaService implements MediaService {
    /**
     * The login reply, kept after construction: parseChannel matches AccountEntry channels against
     * its "accounts" array, and getClient reads its "app_metadata".
     */
    private JSONObject data;
    /**
     * Built once in the constructor. removeAccountAsync and removeChannelAsync remove items, and
     * addChannel appends through a runnable posted to the main thread.
     */
    private YourVodioBundle channels;
    /**
     * Package-private. Its accounts list is scanned by type in findTarget and removeAccountAsync.
     */
    SocialFeedBundle personal;
    /**
     * Set true only by a non-empty "messages" array in the constructor. invalidateMessages clears
     * it, and this class never sets it back to true.
     */
    boolean messagesLoaded = false;

    /**
     * Fails with JSONException when "config", one of its required strings, "fetch_types" or
     * "channels" is missing, so the caller gets no session.
     */
    public UserMediaService(JSONObject jsonObject) throws JSONException {
        data = jsonObject;
        
        AppContext app = AppContext.getInstance();
        
        try {
            // pass any personal messages to the app context
            String dateJoined = data.optString("date_joined", null);
            // The join date becomes the message store's clear time. When it is absent, the clear
            // time is left unchanged.
            if (dateJoined != null) {
                app.messages.setClearTime(AppContext.parseDate(dateJoined));
            }
            
            // Message loading has its own catch, so a bad "messages" entry never fails the session
            // and just leaves messagesLoaded false.
            try {
                JSONArray messages = data.optJSONArray("messages");
                if (messages != null && messages.length() > 0) {
                    app.messages.addMessages(messages);
                    messagesLoaded = true;
                }
            } catch (Exception e) {}

            // Configure the application
            JSONObject config = data.getJSONObject("config");
            app.setFetchUrl(config.getString("fetch_url"));
            app.setFetchTypes(config.getJSONArray("fetch_types").toString());
            // An absent flag is stored as "0".
            app.setUseYoutubePlayer(config.optString("use_youtube_player", "0"));
            app.setProcessUrl(config.getString("process_url"));
            app.setSecureHost(config.getString("secure_host"));
            // getString throws when "furl" is absent. The catch keeps whatever furl AppContext
            // already held.
            try {
                app.setFurl(config.getString("furl"));
            } catch (Exception ex) {
                // optional
            }
            
            //
            // Build the active channels
            //
            JSONArray jsonArray = data.getJSONArray("channels");
            jsonArray.length();
            // With no "front_channel", the first channel's id is used, or "0" when that channel
            // has no id. An empty "channels" array makes getJSONObject(0) throw, failing
            // construction.
            String frontChannelId = data.optString("front_channel", null);
            if (frontChannelId == null) {
            	frontChannelId = jsonArray.getJSONObject(0).optString("id", "0");
            }
            List items = new ArrayList();
            // Channels keep the reply's order, and each is told the front channel id.
            for (int ii = 0; ii < jsonArray.length(); ii++) {
                items.add(parseChannel(jsonArray.getJSONObject(ii), frontChannelId));
            }
            channels = new YourVodioBundle(items);

            // 
            // Account information
            // 
            personal = new SocialFeedBundle(data.optJSONArray("personal"));

            // A Poller is created only when an endpoint is set, and the instance is not stored
            // here.
            if (AppContext.getInstance().getEndpoint() != null) {
                 new Poller(AppContext.getInstance().getEndpoint());
            }

            //
            // Promotion stuff
            //
            JSONArray promotion = data.optJSONArray("promotion");
            // Promotions are optional. PromotionList skips entries that are not JSON objects and
            // appends the rest to the app-wide list.
            if (promotion != null) {
            	app.promotions.addPromotions(promotion);
            }

        } catch (JSONException jsonx) {
            // without its config and channels the session can't work: the login fails
            throw jsonx;
        }

        // Runs only after the parse above succeeded. The count is stored as a string, default "0",
        // and checkBadge and zeroBadge read it back with Integer.parseInt.
        String badge = data.optString("badge", "0");
        AppContext.getInstance().putSetting("badge_count", badge);

        return;
    }

    /* (non-Javadoc)
     * @see com.app.channel.MediaService#findTarget(java.lang.String, com.app.channel.AccountType)
     */
    @Override
    @SneakyThrows
	public SocialAccount findTarget(String token, AccountType accountType) {
        // With no stored user id, null is returned and no request is made.
        String userId = AppContext.getInstance().getUserId();
        if (userId != null) {
	        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	        params.add(new BasicNameValuePair("user_id", userId));
	        params.add(new BasicNameValuePair("token", token));
	        // The account type travels as its numeric code, not its name.
	        params.add(new BasicNameValuePair("type", String.valueOf(accountType.getCode())));
	        
	        HttpResult result;
	        result = AppContext.httpClient.postForm("https://app.service.example/user/add_account/", params,
	                AppContext.getInstance().getHeaders());

	        // The status code travels in the NetworkException, and the message string is not
	        // passed on.
	        if (!result.isOk()) {
	            String message = String.format("addAccount - Network Error Status=%d", result.getStatusCode());
	            throw new NetworkException(result.getStatusCode());
	        }
	        JSONObject json = result.getJson();
	        // Accepted when "status" is missing or is "0", "1" or "2". Any other status, such as
	        // "3", returns null.
	        if (!json.has("status") || json.optString("status").equals("0")
	                || json.optString("status").equals("1")
	                || json.optString("status").equals("2")) {

	            SocialAccount label = null;
	        	// Every account of the requested type gets the reply stored on it, and the label
	        	// of the last match is returned. No match gives null.
	        	for (Account account : (List<Account>) personal.accounts) {
	                if (account.getAccountType() == accountType) {
	                    ((AccountEntry) account).account = json;
	                    label = account.getLabel();
	                }
	            }
	            return label;
	        } else {
	        	String error = String.format("error addAcount%s", json.toString());
	        	return null;
	        }
        } else {
        	return null;
        }
	}

    @Override
    @SneakyThrows
    public Streamable addChannel(Media entry) {
        // Stays null, and is returned as null, when there is no user id or a reply lacks
        // "channel".
        Streamable channel = null;
        String userId = AppContext.getInstance().getUserId();
        if (userId != null) {
            // The entry's description doubles as the channel type sent to the server.
            String type = entry.getDescription();
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", userId));
            params.add(new BasicNameValuePair("channel_id", entry.getAndroidId()));
            params.add(new BasicNameValuePair("type", type));
            // Types "4" and "5" also send three colors as lowercase hex without padding or sign.
            // Example: 255 gives "ff", and -1 gives "ffffffff".
            if (type.equals("4") || type.equals("5")) {
                params.add(new BasicNameValuePair("color", Integer.toHexString(entry.getVersion())));
                params.add(new BasicNameValuePair("middle_color", Integer.toHexString(entry.getDuration())));
                params.add(new BasicNameValuePair("top_color", Integer.toHexString(entry.getSize())));
            }
            boolean pending = false;
            String url = "http://app.service.example/user/add_channel/";
            Streamable added = null;
            JSONObject json;
            // The first pass posts to add_channel. Later passes poll get_channel every 5 seconds
            // for as long as the returned channel's last-modified is 0.
            do {
                HttpResult result = AppContext.httpClient.postForm(url, params,
                        AppContext.getInstance().getHeaders());
                if (!result.isOk()) {
                    String message = String.format("addChannel - Network Error Status=%d", result.getStatusCode());
                    throw new NetworkException(result.getStatusCode());
                }
                json = result.getJson();
                // This also returns null on a later poll, so a channel seen earlier in the loop is
                // neither added to the bundle nor passed to the notifier.
                if (!json.has("channel")) {
                    return channel;
                }
                try {
                    added = parseChannel(json.getJSONObject("channel"), null);
                    // A zero last-modified time marks the channel as not ready yet.
                    if (added.getLastModified() == 0L) {
                        // the channel is not ready yet: ask for it again after a pause
                        params = new ArrayList<BasicNameValuePair>();
                        params.add(new BasicNameValuePair("user_id", userId));
                        params.add(new BasicNameValuePair("channel_id", added.getAndroidId()));
                        params.add(new BasicNameValuePair("type", added.getDescription()));
                        url = "http://app.service.example/user/get_channel/";
                        // This blocks the calling thread. An InterruptedException escapes through
                        // SneakyThrows.
                        Thread.sleep(5000L);
                        pending = true;
                    } else {
                        pending = false;
                    }
                } catch (JSONException jsonx) {
                    // a reply that can't be read ends the polling
                    pending = false;
                }
            } while (pending);
            // After a JSONException, added holds the previous pass's channel, or null on the first
            // pass.
            if (added != null) {
                // the bundle changes only on the main thread, where the lists that show it read it
                new Handler(Looper.getMainLooper()).post(new BundleAddRunnable(channels, added));
            }
            // The notifier receives the last reply, even when no channel was parsed from it.
            ChannelNotifier.onChannelAdded(json);
            channel = added;
        }
        return channel;
    }

	@Override
    public boolean addAccountAsync(String token, AccountType accountType, ResultListener resultListener) {
        // The boolean only reports whether execute returned non-null, not whether the account was
        // added.
        return (new SourceLoadTask(resultListener, this, token, accountType).execute() != null);
    }

    @Override
	public boolean addChannelAsync(Media entry, ResultListener listener) {
        // The entry goes in as the task parameter, not through the constructor.
        return (new ItemLookupTask(listener, this).executeCompat(entry) != null);
    }

    @Override
	public boolean recordProgressAsync(Playable vodio, float progress, ResultListener callback) {
        // The progress value is fixed in the task at construction.
        return (new VideoWatchedTask(callback, this, vodio, progress).executeCompat() != null);
    }

    @Override
	public boolean setWatchedVideoAsync(Playable vodio, Media media, ResultListener callback) {
        // As with the other Async calls, this returns only whether executeCompat returned
        // non-null.
        return (new SetWatchedVideoTask(callback, this, vodio, media).executeCompat() != null);
    }

    @Override
	public boolean dispatchActivity(Playable item, VideoInfo video, VideoActivityType videoActivity2, boolean isAsync) {
        // The registry does the dispatch. Its result is returned unchanged.
        boolean result = AppContext.getInstance().registry.dispatch(item, video, videoActivity2, isAsync);
       
        // The front channel id is cleared only when an async WATCHED dispatch succeeded for the
        // front channel's own item. After that, getFirst returns null.
        if (result && videoActivity2 == VideoActivityType.ACTIVITY_WATCHED && isAsync) {
            if (item.getId().equals(AppContext.getInstance().getFrontChannelId()))
                AppContext.getInstance().setFrontChannelId(null);
        }

        return result;
    }

    @Override
    public boolean fetchMessages(ResultListener listener) {
        // This task takes the service before the listener, unlike the other task constructors
        // here.
        return (new FetchMessagesTask(this, listener).executeCompat() != null);
    }

    //
    // Interface Feedback
    //
    /* (non-Javadoc)
     * @see com.app.channel.MediaService#sendFeedback(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
	public boolean sendFeedback(String type, String emailAddress, String desc, String rate, String extra) {
        // Every exception, including NetworkException and JSON errors, is swallowed below, so
        // failure always shows up as false.
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", AppContext.getInstance().getUserId()));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("email_address", emailAddress));
            params.add(new BasicNameValuePair("description", desc));
            params.add(new BasicNameValuePair("rate", rate));
            // "extra" is sent only when non-null. The other four values are always added.
            if (extra != null)
                params.add(new BasicNameValuePair("extra", extra));
            HttpResult result = AppContext.httpClient.postForm("http://app.service.example/user_data/user_feedback/",
                    params, AppContext.getInstance().getHeaders());
            if (!result.isOk()) {
                throw new NetworkException(result.getStatusCode());
            }
            JSONObject json = result.getJson();
            // True only for status "ok". A reply without "status" falls through to false.
            if (json.has("status")) {
                return json.getString("status").equals("ok");                
            }
            else {
                String error = String.format("SendFeedback - Network Error json=%s", json.toString());            	
            }
        } catch (Exception iox) {
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.app.channel.MediaService#sendFeedbackAsync(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.app.common.ResultListener)
     */
    @Override
	public boolean sendFeedbackAsync(String type, String emailAddress, String desc, String v1,
                                     String extra, final ResultListener callback) {
        // The fourth argument becomes the task's rate, which compute passes to sendFeedback as
        // rate.
        return (new SendFeedbackTask(callback, this, type, emailAddress, desc, v1, extra).executeCompat() != null);
    }

    /* (non-Javadoc)
     * @see com.app.channel.MediaService#saveOrderAsync(java.util.List, com.app.common.ResultListener)
     */
    @Override
	public boolean saveOrderAsync(List sort, ResultListener callback) {
        // The sort list is fixed in the task at construction.
        return (new JustDiscoveredTask(callback, this, sort).executeCompat() != null);
    }
    
    /* (non-Javadoc)
     * @see com.app.channel.MediaService#checkBadge(int, com.app.common.ResultListener)
     */
    @Override
	public boolean checkBadge(int badge, ResultListener callback) {
        // The stored count gates the call, and the badge argument is handed to the task, not
        // compared. Example: a stored "3" starts the task, while "0" or no setting returns false
        // with no task. A non-numeric setting throws NumberFormatException.
        String badgeCount = AppContext.getInstance().getSetting("badge_count");
        int badge2 = badgeCount != null ? Integer.parseInt(badgeCount) : 0;
        return badge2 > 0 && (new IntParamTask(callback, this, badge)).executeCompat()!= null;
    }       

    /*
     * (non-Javadoc)
     * 
     * @see com.app.channel.MediaService#isReady()
     */
    @Override
	public boolean isReady() {
        // Reflects only whether the login reply carried messages, or whether invalidateMessages
        // has since cleared that.
        return messagesLoaded;
    }

    @Override
    public void invalidateMessages() {
        messagesLoaded = false;
    }

    /**
     * Chooses by "type": "activity" makes a VideoListFeed, "1" makes an AccountEntry, and anything
     * else makes a VideoList. A missing "type" throws JSONException. The id is the front channel
     * id, or null when called from addChannel.
     */
    private Streamable parseChannel(JSONObject jsonObject, String id) throws JSONException {
        Streamable channel = null;
        if (jsonObject.getString("type").equals("activity")) {
            channel = new VideoListFeed(jsonObject, id);
        } else if (jsonObject.getString("type").equals("1")) {
        	channel = new AccountEntry(jsonObject, id);
            // Matching always uses the login reply's "accounts", even for channels added later.
            // Only the first entry whose id equals the channel's android id is attached.
            JSONArray accounts = data.optJSONArray("accounts");
            for (int ii=0; accounts != null && ii< accounts.length(); ii++) {
                JSONObject account = accounts.getJSONObject(ii);                
                if (channel.getAndroidId().equals(account.optString("id"))) {
                    ((AccountEntry) channel).account = account;
                    break;
                }
            }
        } else {
            channel = new VideoList(jsonObject, id);
        }

        return channel;
    }

    //
    // Account methods
    //
    
    /* (non-Javadoc)
     * @see com.app.channel.MediaService#removeAccount(com.app.channel.AccountType)
     */
    @Override
    @SneakyThrows
	public boolean removeAccount(AccountType accountType) {
        // With no user id, false is returned and no request is made.
        String userId = AppContext.getInstance().getUserId();
        if (userId != null) {
	        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	        params.add(new BasicNameValuePair("user_id", userId));
	        params.add(new BasicNameValuePair("type", String.valueOf(accountType.getCode())));
	        HttpResult result;
	        result = AppContext.httpClient.postForm("http://app.service.example/user/remove_account/", params,
	                AppContext.getInstance().getHeaders());

	        if (!result.isOk()) {
	            String message = String.format("addAccount - Network Error Status=%d", result.getStatusCode());
	            throw new NetworkException(result.getStatusCode());
	        }
	        JSONObject json = result.getJson();
	        // True when "status" is missing or is "ok". Any other status, such as "fail", gives
	        // false.
	        if (!json.has("status") || json.optString("status").equals("ok")) {
	        	
	        	return true;
	        }
	        else {
	        	String error = String.format("error addAcount%s", json.toString());
	        	return false;
	        }
        } else {
        	return false;
        }
	}

    /* (non-Javadoc)
     * @see com.app.channel.MediaService#removeAccountAsync(com.app.channel.AccountType, com.app.common.ResultListener)
     */
    @Override
	public boolean removeAccountAsync(AccountType accountType, ResultListener resultListener) {
        // Only the first account of the requested type is checked. If it has no label, the loop
        // stops there and the method returns false without starting a task.
        Account item = null;
        // Identify the item: the first account of this type, if it is linked
        for (Account account : (List<Account>) personal.accounts) {
            if (account.getAccountType() == accountType) {
                if (account.getLabel() != null) {
                    item = account;
                    ((AccountEntry) item).account = null;
                }
                break;
            }
        }
        if (item == null) {
            return false;
        }
        // The item leaves the bundle before the server answers, and nothing here puts it back if
        // the request fails.
        this.channels.removeItem(item);
        return (new AccountTypeTask(resultListener, this, accountType).execute() != null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.app.channel.MediaService#savePersonalItem(com.app.channel
     * .PersonalItem)
     */
    @Override
	public boolean savePersonalItem(VideoActivityListener frag) {
        // The registry does the work, with null as its second argument.
        return AppContext.getInstance().registry.save(frag, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.app.channel.MediaService#removePersonalItem(com.app.channel
     * .PersonalItem)
     */
    @Override
	public boolean removePersonalItem(VideoActivityListener frag) {
        // Mirrors savePersonalItem: the registry removes it, with null as its second argument.
        return AppContext.getInstance().registry.remove(frag, null);
    }
    
    @Override
    @SneakyThrows
	public boolean removeChannel(Media channel) {
        new StringBuilder("removeChannel ").append(channel);
        String userId = AppContext.getInstance().getUserId();
        if (userId != null) {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", userId));
            params.add(new BasicNameValuePair("channel_id", channel.getAndroidId()));
            // As in addChannel, the description is sent as the channel type.
            params.add(new BasicNameValuePair("type", channel.getDescription()));
            HttpResult result = AppContext.httpClient.postForm("http://app.service.example/user/delete_channel/", params,
                    AppContext.getInstance().getHeaders());

            if (!result.isOk()) {
                String message = String.format("removeChannel - Network Error Status=%d", result.getStatusCode());
                throw new NetworkException(result.getStatusCode());
            }
            JSONObject json2 = result.getJson();
            // True only for status "ok". A reply without "status" gives false.
            if (json2.has("status")) {
            	return json2.getString("status").equals("ok");
            }
            else {
                String error = String.format("removeChannel - Network Error json=%s", json2.toString());
                return false;
            }
        } else {
        	return false;
        }
	}
    
    @Override
	public boolean removeChannelAsync(Media channel, ResultListener listener) {
        // The bundle drops the channel here, on the main thread, as removeAccountAsync does: the
        // add-channel list shows the bundle, and its data may change only on the main thread.
        if (AppContext.getInstance().getUserId() != null) {
        	channels.removeItem(channel);
        }
        // The task starts even without a user id, in which case removeChannel returns false with
        // no request.
        return (new ItemCountTask(listener, this).executeCompat(channel) != null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.app.channel.MediaService#getBundle()
     */
    @Override
	public ChannelList getBundle() {
        // Returns the live bundle that the add and remove calls change.
        return this.channels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.app.channel.MediaService#getType()
     */
    @Override
	public AccountProvider getType() {
        // Returns the linked-account list built from the login reply's "personal" array.
        return this.personal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.app.channel.MediaService#getEntries()
     */
    @Override
	public List getEntries() {
        // Returns null, not an empty list, until messages have loaded.
        if (!messagesLoaded) {
           return null;
        }
            
        return AppContext.getInstance().messages.getMessages();
    }

    @Override
	public Streamable getFirst() {
        // Any stored front channel id gives a new LinkChannel built with the same fixed id string.
        String frontChannelId = AppContext.getInstance().getFrontChannelId();
        if (frontChannelId == null) {
            return null;
        } else {
            return new LinkChannel("-1");
        }
    }

    @Override
    public void reset() {
    	// All work is done by AppContext.clearCache.
    	AppContext.getInstance().clearCache();
    }

    @Override
    public boolean isEmpty() {
        // The result is whatever the message store's reset call returns.
        return AppContext.getInstance().messages.reset();
    }

    @Override
    public String getLabel() {
        // This is the fetch URL the constructor copied from the login config.
        return AppContext.getInstance().getFetchUrl();
    }
    
    @Override
    public List getList() {
        // Returns the app-wide promotion list itself, which the constructor filled.
        return AppContext.getInstance().promotions.items;
    }

    @Override
    public boolean zeroBadge(int count) {
        // A count of zero or less sends no "amount" and stores 0. Otherwise the stored count drops
        // by count, floored at 0. Example: stored 5 with count 3 gives 2, and with count 7 gives
        // 0.
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", AppContext.getInstance().getUserId()));
            int newBadge = 0;
            if (count > 0) {
                String badgeCount = AppContext.getInstance().getSetting("badge_count");
                int badge2 = badgeCount != null ? Integer.parseInt(badgeCount) : 0;
                newBadge = badge2 - count;
                if (newBadge < 0)
                    newBadge = 0;
                params.add(new BasicNameValuePair("amount", String.valueOf(count)));
            }

            HttpResult result = AppContext.httpClient.postForm("http://app.service.example/user_data/zero_badge/",
                    params, AppContext.getInstance().getHeaders());
            if (result.isOk()) {
                JSONObject json = result.getJson();
                // The local count is updated whenever the reply has any "status", even when that
                // status is not "success".
                if (json.has("status")) {
                    AppContext.getInstance().putSetting("badge_count",
                            String.valueOf(newBadge));
                    return json.getString("status").equals("success");
                } else {
                    String error = String.format("ZeroBadge - Network Error json=%s", json.toString());
                }
            } else {
                String.format("ZeroBadge sent error %d", result.getStatusCode());
                // This exception is caught just below, so a bad status also ends in false.
                throw new NetworkException(result.getStatusCode());
            }
        } catch (Exception iox) {
        }
        return false;
    }

    /**
     * The message a push opened the app with; reset() drops it.
     */
    @Override
    public String getPendingMessage() {
        // Reads the notification id kept in AppContext.
        return AppContext.getInstance().getNotificationId();
    }

	@Override
	public AdConfig getClient() {
		// Builds a new AdConfig on every call, or returns null when the login reply had no
		// "app_metadata" object.
		JSONObject jso = data.optJSONObject("app_metadata");
		return jso == null? null: new AdConfig(jso);
	}
}
