package com.app.channel;

/**
 * Outcome of a share for one account.
 */
public enum AccountState {
    ACCOUNT_STATE_OK,
    ACCOUNT_STATE_TEMPORARY_FAIL,
    ACCOUNT_STATE_DISCONECTED
}
