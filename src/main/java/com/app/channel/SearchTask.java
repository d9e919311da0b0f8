/*
 * Background search that passes its first string argument, the tag from
 * AccountManager.loadItemsFor, to getItemsByCategory and returns the resulting list.
 */
package com.app.channel;

import com.app.common.ResultListener;
import com.app.common.AsyncCallbackTask;

final class SearchTask extends AsyncCallbackTask {

  private com.app.channel.AccountService session;

  SearchTask(ResultListener listener, com.app.channel.AccountService session) {
    super(listener);
    this.session = session;
  }

  @Override
  protected final Object compute(Object[] params) {
    String[] query = (String[]) params;
    return session.getItemsByCategory(query[0]);
  }
}
