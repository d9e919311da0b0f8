/*
 * Runs the blocking sign-in for the username and password given at construction as a background
 * task; its boolean result or thrown failure comes from ProfileService.signIn.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class SignInTask extends AsyncCallbackTask {

    private ProfileService service;
    private String username;
    private String password;

    SignInTask(ResultListener listener, ProfileService service, String username, String password) {
        super(listener);
        this.service = service;
        this.username = username;
        this.password = password;
    }

    @Override
    protected final Object compute(Object[] params) {
        return ProfileService.signIn(username, password);
    }
}
