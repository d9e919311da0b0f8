/*
 * Runnable, posted to the UI thread, that passes the saved Twitter token string to the listener's
 * callback.onSuccess.
 */
package com.app.common;

final class TokenDeliveryTask implements Runnable {
    private TwitterAuthListener listener;
    private String token;

    TokenDeliveryTask(TwitterAuthListener twitterAuthListener, String str) {
        this.listener = twitterAuthListener;
        this.token = str;
    }

    public final void run() {
        this.listener.callback.onSuccess(this.token);
    }
}
