/*
 * Maps account types to fixed display labels; subclasses supply the account's identity, type and
 * authorization check, which reports through a listener.
 */
package com.app.channel;

import android.content.Context;

import com.app.common.ResultListener;

/**
 * A linked social account: its server id (getName), display name (getId), type and thumbnail.
 */
public abstract class SocialAccount {
    public abstract String getName();

    public abstract String getId();

    public abstract AccountType getType();

    public abstract boolean isAuthorized(ResultListener listener);

    /**
     * Gives the fixed label for each of the four known types and an empty string for any other
     * type. A null type throws NullPointerException at the switch.
     */
    public static String getAccountLabel(AccountType type, Context context) {
        switch (type) {
            case ACCOUNT_TYPE_FACEBOOK:
                return "Facebook";
            case ACCOUNT_TYPE_TWITTER:
                return "Twitter";
            case ACCOUNT_TYPE_YOUTUBE:
                return "YouTube";
            case ACCOUNT_TYPE_GPLUS:
                return "Google+";
            default:
                return "";
        }
    }
}
