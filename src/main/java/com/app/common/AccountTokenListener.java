package com.app.common;

import com.app.channel.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Second step of CancellableTask.login: the connector's token goes to the current account, which
 * adds the social account on the server and hands the listener its SocialAccount.
 */
final class AccountTokenListener implements ResultListener {
    private AccountType type;
    private ResultListener listener;

    AccountTokenListener(AccountType type, ResultListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object token) {
        MainActivity.getCurrentAccount().addAccountAsync((String) token, this.type, this.listener);
    }

    @Override
    public final void onFailure(Throwable t) {
        this.listener.onFailure(t);
    }
}
