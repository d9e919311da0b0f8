package com.app.channel;

import com.app.common.ResultListener;
import com.app.common.AsyncCallbackTask;
import com.app.net.NetworkException;

/**
 * Loads the user profile. A non-OK reply is an error; a body that is not JSON gives a null result.
 */
final class CreateUserTask extends AsyncCallbackTask {

  private com.app.channel.AccountService session;

  CreateUserTask(ResultListener listener, com.app.channel.AccountService session) {
    super(listener);
    this.session = session;
  }

  @Override
  protected final Object compute(Object[] params) throws NetworkException {
    return session.getProfile();
  }
}
