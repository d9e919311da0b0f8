package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

/**
 * Passes the five strings fixed at construction to store.sendFeedback in the same order; the input array
 * given to compute is ignored.
 */
final class SendFeedbackTask extends AsyncCallbackTask {
    private MediaService store;
    private String type;
    private String emailAddress;
    private String description;
    private String rate;
    private String extra;    

    SendFeedbackTask(ResultListener listener, MediaService src, String type, String emailAddress, String description, String rate, String extra) {
        super(listener);
        this.store = src; 
        this.type = type; this.emailAddress = emailAddress; this.description = description; this.rate = rate; this.extra = extra;
    }
    
    @Override
    protected final Object compute(Object[] input) {
        return store.sendFeedback(this.type, this.emailAddress, this.description, this.rate, this.extra);
    }
}
