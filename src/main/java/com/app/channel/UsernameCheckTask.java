/*
 * Checks in the background whether a username is taken; the name arrives as the first execute
 * parameter, so calling execute without one fails.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class UsernameCheckTask extends AsyncCallbackTask {

    private ProfileService service;

    UsernameCheckTask(ResultListener listener, ProfileService service) {
        super(listener);
        this.service = service;
    }

    @Override
    protected final Object compute(Object[] params) {
        String username = (String)params[0];
        return ProfileService.isUsernameTaken(username);
    }
}
