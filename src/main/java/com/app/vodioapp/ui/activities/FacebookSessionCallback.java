/*
 * Facebook session status callback whose call method ignores the session, its state and any
 * exception.
 */
package com.app.vodioapp.ui.activities;

import com.facebook.Session;
import com.facebook.SessionState;

//empty callback for the session
final class FacebookSessionCallback implements Session.StatusCallback {
	@Override
	public final void call(Session session, SessionState state, Exception exception) {}
}
