/*
 * Result listener that ignores both success and failure, used for fire-and-forget message fetches.
 */
package com.app.channel;

import com.app.common.ResultListener;

final class NoOpListener implements ResultListener {
  @Override
  public final void onSuccess(Object item) {
    // do nothing
  }

  @Override
  public final void onFailure(Throwable error) {
    // do nothing
  }
}
