package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class ItemCountTask extends AsyncCallbackTask {
    private MediaService store;
    
    ItemCountTask(ResultListener listener, MediaService src) {
        super(listener);
        this.store = src;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        // Only the first element is used; input must hold at least one Media.
        final Media params = (Media) input[0];
        return store.removeChannel(params);
    }
}
