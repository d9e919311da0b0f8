/*
 * Background task whose compute calls zeroBadge on the media service with the position fixed at
 * construction and returns its result, ignoring the input array.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class IntParamTask extends AsyncCallbackTask {
    private MediaService store;
    private int position;
    
    IntParamTask(ResultListener listener, MediaService src, int position) {
        super(listener);
        this.store = src; this.position = position;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        return store.zeroBadge(this.position);
    }
}
