package com.app.vodioapp.ui.controls;

import com.app.common.ResultListener;

/**
 * {@link ResultListener} implementation that does "nothing".
 */
final class EmptyCallback implements ResultListener {
    /**
     * Used where a ResultListener is required but the result is not needed.
     */
    @Override
    public final void onSuccess(Object obj) { }

    @Override
    public final void onFailure(Throwable thr) { }
}
