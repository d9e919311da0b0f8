package com.app.channel;

/**
 * A channel that stands for one of the user's social accounts.
 */
public interface Account extends Streamable {
    public SocialAccount getLabel();

    public AccountType getAccountType();
}
