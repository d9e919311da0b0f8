package com.app.channel;

import com.app.common.CompatAsyncTask;

/**
 * Calls an address once, off the main thread, and ignores the reply.
 */
final class Poller extends CompatAsyncTask {

    Poller(String endpoint) {
        executeCompat(endpoint);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            AppContext.httpClient.get((String) params[0], null, AppContext.getInstance().getHeaders());
        } catch (Exception e) {
        }
        return null;
    }
}
