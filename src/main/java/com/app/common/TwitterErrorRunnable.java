package com.app.common;

import twitter4j.TwitterException;

/**
 * Reports a failed OAuth step to the login callback. It is run through runOnUiThread.
 */
final class TwitterErrorRunnable implements Runnable {
    private TwitterAuthListener listener;
    private TwitterException error;

    TwitterErrorRunnable(TwitterAuthListener twitterAuthListener, TwitterException error) {
        this.listener = twitterAuthListener;
        this.error = error;
    }

    public final void run() {
        this.listener.callback.onFailure(this.error);
    }
}
