/*
 * Background step of an AsyncCallbackTask that returns the session's getFollowers result, read
 * from the app bundles endpoint; AccountManager.refresh starts it.
 */
package com.app.channel;

import com.app.common.ResultListener;
import com.app.common.AsyncCallbackTask;
import com.app.net.NetworkException;

import org.json.JSONException;

final class AppBundlesTask extends AsyncCallbackTask {

  private com.app.channel.AccountService session;

  AppBundlesTask(ResultListener listener, com.app.channel.AccountService session) {
    super(listener);
    this.session = session;
  }

  @Override
  protected final Object compute(Object[] params) throws NetworkException, JSONException {
    return session.getFollowers();
  }
}
