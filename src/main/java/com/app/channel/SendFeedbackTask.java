package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

/**
 * Passes the five strings fixed at construction to store.sendFeedback in the same order; the input array
 * given to compute is ignored.
 */
final class SendFeedbackTask extends AsyncCallbackTask {
    private MediaService store;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;    

    SendFeedbackTask(ResultListener listener, MediaService src, String value1, String value2, String value3, String value4, String value5) {
        super(listener);
        this.store = src; 
        this.value1 = value1; this.value2 = value2; this.value3 = value3; this.value4 = value4; this.value5 = value5;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        return store.sendFeedback(this.value1, this.value2, this.value3, this.value4, this.value5);
    }
}
