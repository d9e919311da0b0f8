package com.app.channel;

/**
 * The bundle of the user's social accounts.
 */
public interface AccountProvider extends ChannelList {
    public SocialAccount getLabelFor(AccountType type);
}
