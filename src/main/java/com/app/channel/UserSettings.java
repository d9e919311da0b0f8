/*
 * Declares a per-user account interface covering identity (id, token, name), login state, boolean
 * options keyed by UserConfigurationOption, and an access check taking a ResultListener.
 */
package com.app.channel;

import com.app.common.ResultListener;

public interface UserSettings {
    public abstract String getUserId();

    public abstract void setOption(UserConfigurationOption userConfigurationCode, boolean b);

    public abstract boolean isOptionSet(UserConfigurationOption userConfigurationCode);

    public abstract boolean canAccess(ResultListener l);

    public abstract String getToken();

    public abstract String getName();

    public abstract boolean isLoggedIn();

}
