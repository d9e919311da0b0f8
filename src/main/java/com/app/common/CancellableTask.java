package com.app.common;

import android.app.Activity;

import com.app.channel.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Abort handle of a started load: onDone cancels the task, so the listener given with it hears
 * nothing more. Its statics connect and disconnect the current account's social accounts through
 * the network's AccountConnector.
 */
public final class CancellableTask implements AuthCallback {
    private AsyncCallbackTask task;

    public CancellableTask(AsyncCallbackTask task, LoadListener listener) {
        this.task = task;
    }

    @Override
    public void onDone() {
        this.task.cancel(true);
    }

    /**
     * The connector gets a token, which the current account adds on the server; the listener hears
     * the added SocialAccount, or the failure of either step.
     */
    public static boolean login(Activity activity, AccountType type, ResultListener listener) {
        return connectorFor(activity, type).login(new AccountTokenListener(type, listener));
    }

    /**
     * Disconnects: the connector logs out, then the current account removes the account on the
     * server. Returns false, and the listener hears nothing, when no such account is linked.
     */
    public static boolean relogin(Activity activity, AccountType type, ResultListener listener) {
        connectorFor(activity, type).logout();
        return MainActivity.getCurrentAccount().removeAccountAsync(type, listener);
    }

    private static AccountConnector connectorFor(Activity activity, AccountType type) {
        switch (type) {
            case ACCOUNT_TYPE_FACEBOOK:
                return new FacebookConnect(activity);
            case ACCOUNT_TYPE_TWITTER:
                return new TwitterConnect(activity);
            default:
                // YouTube and Google+ both sign in with the Google account.
                return new GooglePlusSignIn(activity);
        }
    }
}
