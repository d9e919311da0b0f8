/*
 * Runs the blocking password-reset request for the email given at construction as a background
 * task, returning its boolean result or letting its exceptions escape.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class ResetPasswordTask extends AsyncCallbackTask {

    private ProfileService service;
    private String email;

    ResetPasswordTask(ResultListener listener, ProfileService service, String email) {
        super(listener);
        this.service = service;
        this.email = email;
    }

    @Override
    protected final Object compute(Object[] params) {
        ProfileService service = this.service;
        String email = this.email;
        return ProfileService.resetPassword(email);
    }
}
