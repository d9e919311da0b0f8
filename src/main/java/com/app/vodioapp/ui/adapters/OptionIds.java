package com.app.vodioapp.ui.adapters;

/**
 * Identifiers of the rows in the options menu; OptionsAdapter keys its rows and listeners by them.
 */
final class OptionIds
{
    static final int PROFILE = 0;
    static final int MESSAGES = 1;
    static final int PREFERENCES = 2;
    static final int MANAGE_ACCOUNTS = 3;
    static final int RATE = 4;
    static final int TELL_A_FRIEND = 5;
    static final int CONTACT_US = 6;
    static final int HELP_AND_FEEDBACK = 7;
    static final int SHOW_TUTORIALS = 8;
    static final int NOTIFICATIONS = 9;
    static final int ABOUT = 10;
    static final int PREMIUM_VERSION = 11;
    static final int MORE_APPS = 12;
}
