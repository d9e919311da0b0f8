/*
 * Async task whose compute step returns BillingActivity.loadAllProducts(). The ResultListener
 * given to the constructor is passed straight to the AsyncCallbackTask base.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class BillingQueryTask extends AsyncCallbackTask {
    private BillingActivity activity;

    BillingQueryTask(BillingActivity billingActivity, ResultListener resultListener) {
        super(resultListener);
        this.activity = billingActivity;
    }

    @Override
    protected final Object compute(Object... objArr) {
        return this.activity.loadAllProducts();
    }
}
