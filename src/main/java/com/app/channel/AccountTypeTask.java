/*
 * Background task whose compute asks the media service to remove the account of the type fixed at
 * construction and returns the service's result, ignoring the input array.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class AccountTypeTask extends AsyncCallbackTask {
    private MediaService store;
    private AccountType accountType;
    
    AccountTypeTask(ResultListener listener, MediaService src, AccountType accountType) {
        super(listener);
        this.store = src;
        this.accountType = accountType;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        return store.removeAccount(this.accountType);
    }
}
