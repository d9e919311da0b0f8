/*
 * Result listener that ignores every outcome; onInit passes it to checkBadge so the result is
 * dropped.
 */
package com.app.channel;

import com.app.common.ResultListener;

final class NoOpProgressListener implements ResultListener {
  @Override
  public final void onSuccess(Object item) {
    // do nothing
  }

  @Override
  public final void onFailure(Throwable error) {
    // do nothing
  }
}
