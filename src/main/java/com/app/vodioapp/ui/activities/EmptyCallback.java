/*
 * Result listener that does nothing on success or failure, for calls whose outcome needs no
 * handling.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultListener;

final class EmptyCallback implements ResultListener {
    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
