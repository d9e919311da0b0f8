/*
 * Background task that runs AccountManager.login and passes itself in, so login can report its
 * progress steps from 0 to 100 through runSafely.
 */
package com.app.channel;

import com.app.common.AsyncProgressTask;
import com.app.common.ResultListener;

final class LoginTask extends AsyncProgressTask {

  private AccountManager session;
  private android.support.v7.app.d progress;

  LoginTask(ResultListener listener, AccountManager session, android.support.v7.app.d progress) {
    super(listener);
    this.session = session;
    this.progress = progress;
  }

  @Override
  protected final Object compute(Object[] params) {
    AccountManager session = this.session;
    return AccountManager.login(this);
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {
    if (this.progress != null) {
      android.support.v7.app.d progress = this.progress;
    }
  }
}
