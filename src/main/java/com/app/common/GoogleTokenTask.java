/*
 * Fetches an OAuth token for the Google+ login scope off the UI thread, using the account the
 * owner's PlusClient is connected to. Each outcome is posted to the owner's activity as a runnable
 * that calls the owner's listener.
 */
package com.app.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/**
 * Fetches a Google+ token for the connected account.
 */
final class GoogleTokenTask extends AsyncTask {
    private Context context = null;
    final GooglePlusSignIn owner;
    
    GoogleTokenTask(GooglePlusSignIn owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

    private Void fetchToken() {
        String token = null;
		String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

        try {
            String accountName = this.owner.plusClient.getAccountName();
            // UserRecoverableAuthException is caught before GoogleAuthException, its superclass,
            // so it gets its own runnable.
            token = GoogleAuthUtil.getToken(this.context, accountName, SCOPE);
            
			this.owner.activity.runOnUiThread(new TokenSuccessRunnable(this, token));
        } catch (UserRecoverableAuthException e) {
			this.owner.activity.runOnUiThread(new RecoverableAuthRunnable(this, e));
        } catch (IOException e) {
			this.owner.activity.runOnUiThread(new IoErrorRunnable(this, e));
        } catch (GoogleAuthException e) {
			this.owner.activity.runOnUiThread(new AuthErrorRunnable(this, e));
        }
        
        // Reached after success and after each caught exception, so the dialog is dismissed on
        // those paths.
        this.owner.progressDialog.dismiss();
		return null;
    }
    
    @Override
    protected final Void doInBackground(Object[] params) {
    	return fetchToken();
    }
}
