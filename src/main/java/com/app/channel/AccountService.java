package com.app.channel;

import java.util.List;

import com.app.common.ResultListener;
import com.app.net.NetworkException;

import org.json.JSONException;

/**
 * The app's session with the server: login, first run, search, bundles, the user's settings and
 * profile calls. Each async call returns whether its task started.
 */
public interface AccountService {
    public String getAccountId();

    public List getItemsByCategory(String searchQuery);

    public boolean loadItems(ResultListener listener);

    public boolean loadItemsFor(String tag, ResultListener listener);

    public boolean loadMore(ResultListener listener);

    public boolean refresh(ResultListener listener);

    public boolean loadFriends(ResultListener listener);

    public boolean loadFollowers(ResultListener listener);

    public UserSettings getStatus();

    public UserSession getProfile() throws NetworkException;

    public List getFriends() throws NetworkException, JSONException;

    public List getFollowers() throws NetworkException, JSONException;

    public List getPosts() throws NetworkException, JSONException;

    public Sharer getSettings();

    public AppContext getConfig();
}
