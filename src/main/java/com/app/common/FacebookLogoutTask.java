/*
 * Logs out of Facebook on a background thread, building a new Facebook object each run and using
 * the connector's activity context.
 */
package com.app.common;

import com.facebook.android.Facebook;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Internal class used to log out of Facebook.
 */
final class FacebookLogoutTask extends CompatAsyncTask {
	private FacebookConnect connect = null;
	
	FacebookLogoutTask(FacebookConnect connect) {
		this.connect = connect;
	}
	
    @Override
    protected final Void doInBackground(Object[] params) {
		Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		
		// Logout errors are swallowed; the task returns null either way.
		try {
	        facebook.logout(connect.activity.getBaseContext());
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}

    	return null;        	
    }
}
