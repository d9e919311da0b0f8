package com.app.channel;

/**
 * Social network of an account, with the code the server uses for it.
 */
public enum AccountType {
    ACCOUNT_TYPE_UNKNOWN(0),
    ACCOUNT_TYPE_FACEBOOK(2),
    ACCOUNT_TYPE_TWITTER(3),
    ACCOUNT_TYPE_YOUTUBE(4),
    ACCOUNT_TYPE_GPLUS(11);

    private int code;

    AccountType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
