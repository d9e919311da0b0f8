package com.app.common;

import android.app.Activity;

/**
 * Signs in to one social network from an activity: login hands the listener the network's token,
 * logout ends the network's session on this device.
 */
public abstract class AccountConnector {
    protected Activity activity;

    public AccountConnector(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean login(ResultListener listener);

    public abstract boolean logout();
}
