package com.app.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.AsyncTwitter;
import twitter4j.AsyncTwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Account connector that authenticates via Twitter's OAuth. TwitterAuthListener gets a request
 * token and opens TwitterLogin on its authentication page; the page's callback carries the
 * verifier, which a second listener, on TwitterLogin, trades for the access token.
 */
public final class TwitterConnect extends AccountConnector {
    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    private static final String CALLBACK_URL = "oauth://twitter-connect";

    /** The request token of the login in progress, for TwitterLogin. */
    static RequestToken requestToken;
    /** The listener of the login in progress, for TwitterLogin. */
    static ResultListener callback;

    public TwitterConnect(Activity activity) {
        super(activity);
    }

    private static AsyncTwitter newTwitter(TwitterAuthListener listener) {
        AsyncTwitter twitter = new AsyncTwitterFactory().getInstance();
        twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        twitter.addListener(listener);
        return twitter;
    }

    @Override
    public final boolean login(ResultListener listener) {
        callback = listener;
        newTwitter(new TwitterAuthListener(activity, listener)).getOAuthRequestTokenAsync(CALLBACK_URL);
        return true;
    }

    /**
     * Forgets the access token that TwitterAuthListener stored.
     */
    @Override
    public final boolean logout() {
        return activity.getSharedPreferences("__twitter_oauth__", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Shows Twitter's authentication page (extra "url"). When the page calls back, the verifier
     * goes for the access token; TwitterAuthListener then delivers it and finishes this activity.
     */
    public static final class TwitterLogin extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WebView page = new WebView(this);
            page.setWebViewClient(new CallbackClient());
            setContentView(page);
            page.loadUrl(getIntent().getStringExtra("url"));
        }

        final class CallbackClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(CALLBACK_URL)) {
                    return false;
                }
                String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                newTwitter(new TwitterAuthListener(TwitterLogin.this, callback)).getOAuthAccessTokenAsync(requestToken, verifier);
                return true;
            }
        }
    }
}
