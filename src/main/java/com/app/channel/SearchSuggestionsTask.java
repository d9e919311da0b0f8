/*
 * Background step of an AsyncCallbackTask that returns the session's getPosts search page results;
 * AccountManager.loadFollowers starts it with no arguments.
 */
package com.app.channel;

import com.app.common.ResultListener;
import com.app.common.AsyncCallbackTask;
import com.app.net.NetworkException;

import org.json.JSONException;

final class SearchSuggestionsTask extends AsyncCallbackTask {

  private com.app.channel.AccountService session;

  SearchSuggestionsTask(ResultListener listener, com.app.channel.AccountService session) {
    super(listener);
    this.session = session;
  }

  @Override
  protected final Object compute(Object[] params) throws NetworkException, JSONException {
    return session.getPosts();
  }
}
