/*
 * Background step of an AsyncCallbackTask that returns the session's getFriends list of preset
 * channel bundles; AccountManager.loadFriends starts it, and the list may be null.
 */
package com.app.channel;

import com.app.common.ResultListener;
import com.app.common.AsyncCallbackTask;
import com.app.net.NetworkException;

import org.json.JSONException;

final class PresetChannelsTask extends AsyncCallbackTask {

  private com.app.channel.AccountService session;

  PresetChannelsTask(ResultListener listener, com.app.channel.AccountService session) {
    super(listener);
    this.session = session;
  }

  @Override
  protected final Object compute(Object[] args) throws NetworkException, JSONException {
    return session.getFriends();
  }
}
