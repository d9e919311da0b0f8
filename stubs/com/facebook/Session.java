// Stand-in for the Facebook SDK's login session. Nobody is ever signed in to Facebook here, so no
// session is ever opened and its callback is never called.
package com.facebook;

public final class Session {

    private Session() {
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
