package com.app.common;

/**
 * Runs compute off the main thread and hands its result, or the throwable that ended it, to the
 * listener on the main thread. A LoadListener also hears onStarted before the work begins.
 */
public abstract class AsyncCallbackTask extends CompatAsyncTask {
    private ResultListener listener;
    private Throwable error;

    public AsyncCallbackTask(ResultListener listener) {
        this.listener = listener;
    }

    protected abstract Object compute(Object[] params) throws Exception;

    @Override
    protected void onPreExecute() {
        if (this.listener instanceof LoadListener) {
            ((LoadListener) this.listener).onStarted();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            return compute(params);
        } catch (Throwable t) {
            this.error = t;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (this.listener == null) {
            return;
        }
        if (this.error != null) {
            this.listener.onFailure(this.error);
        } else {
            this.listener.onSuccess(result);
        }
    }
}
