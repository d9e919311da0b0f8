/*
 * Adapts HttpRequester.execute to AsyncCallbackTask, whose compute returns the request's
 * HttpResult.
 */
package com.app.net;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

import org.apache.http.client.methods.HttpUriRequest;

final class HttpRequestTask extends AsyncCallbackTask {
	private HttpRequester client;

	HttpRequestTask(ResultListener listener, HttpRequester client) {
		super(listener);
		this.client = client;
	}

	@Override
	protected final Object compute(Object[] params) {
		HttpUriRequest[] requests = (HttpUriRequest[]) params;
		// Only the first request is executed; HttpRequester.executeAsync passes an array of
		// exactly one.
		return client.execute(requests[0]);
	}
}
