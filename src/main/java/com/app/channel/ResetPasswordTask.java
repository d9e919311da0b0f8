package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class ResetPasswordTask extends AsyncCallbackTask {

    private AccountService2 service;
    private String email;

    ResetPasswordTask(ResultListener listener, AccountService2 service, String email) {
        super(listener);
        this.service = service;
        this.email = email;
    }

    /**
     * Uses the email from the constructor; parameters passed to execute are ignored. The result is
     * true only when the reply had no "error".
     */
    @Override
    protected final Object compute(Object[] params) {
        AccountService2 service = this.service;
        String email = this.email;
        return AccountService2.resetPassword(email);
    }
}
