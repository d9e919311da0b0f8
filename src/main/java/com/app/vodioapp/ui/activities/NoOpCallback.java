/*
 * ResultListener whose success and failure handlers both do nothing.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultListener;

final class NoOpCallback implements ResultListener {
    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
