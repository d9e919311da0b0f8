/*
 * Signs a user in through Google+ and reports the outcome to a ResultListener. login builds a
 * PlusClient with this object as its callbacks, connects and shows a progress dialog. A resolvable
 * failure starts a resolution activity under request code 9000, whose result reconnects through
 * onActivityResult. Once connected, a GoogleTokenTask fetches an OAuth token and posts success or
 * failure to the UI thread. logout wipes stored preferences and revokes access.
 */
package com.app.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusClient.OnPeopleLoadedListener;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/**
 * Account connector that authenticates via Google+.
 */
public final class GooglePlusSignIn
	extends AccountConnector
	implements
		ActivityResultCallback,
		ConnectionCallbacks,
		OnConnectionFailedListener,
		OnPeopleLoadedListener {
    
    ResultListener listener;
	ProgressDialog progressDialog;
	/**
	 * Starts true, so the first result coded 9000 reconnects; any later one dismisses the dialog
	 * and reports success.
	 */
	private boolean resolving = true;
	PlusClient plusClient;
    
    public GooglePlusSignIn(Activity activity) {
    	super(activity);
    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 9000 comes from startResolutionForResult in onConnectionFailed; RESULT_OK means
		// the problem was resolved, so connect again.
		if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            plusClient.connect();
        } else if (requestCode == 9000 && resultCode == 9000) {
        	if (!this.resolving) {
	            this.progressDialog.dismiss();
	            
				activity.runOnUiThread(new SignInSuccessRunnable(this));
        	} else {
	            plusClient.connect();
        	}
        	
            this.resolving = false;
		}			
	}

	@Override
	public final boolean logout() {
	    String PREFS_NAME = "gplus_token";
		
		try {
			// The gplus_token preferences are wiped with a synchronous commit before access is
			// revoked.
			SharedPreferences settings = this.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			
			editor.clear();
			editor.commit();
		
			// A new client replaces any from login, so logout does not depend on login having run.
			plusClient = new PlusClient.Builder(activity.getBaseContext(), this, this).build();
			plusClient.revokeAccessAndDisconnect(new AccessRevokedListener());
		} catch (Exception e) {
		}
		
		// Returns false on every path, including success.
		return false;
	}

	@Override
	public final boolean login(ResultListener listener) {
		this.listener = listener;
		
		plusClient = new PlusClient.Builder(this.activity.getBaseContext(), this, this).setActions(
      		"http://schemas.google.com/AddActivity").build();
		
		// Registers this object for activity results; if the activity is not an
		// ActivityResultHandler, the cast throws and the error is swallowed.
		try {
			((ActivityResultHandler) activity).handleResult(this);
		} catch (Exception e) {
		}
		
        plusClient.connect();
        
        // onConnectionFailed acts only while this dialog is showing, and the token task and people
        // callback dismiss it.
        progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage("Signing in...");
        this.progressDialog.show();

		return true;
	}


	@Override
	public final void onConnected(Bundle arg0) {
        plusClient.clearDefaultAccount();
        Context context = activity.getApplicationContext();
        new GoogleTokenTask(this, context).execute((Void)null);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
        // Resolution is tried only while the sign-in dialog is showing and the error has a
        // resolution; any other failure while it shows ends the sign-in.
        if (this.progressDialog.isShowing() && result.hasResolution()) {
        	try {
        		result.startResolutionForResult(this.activity, 9000);
        	} catch (IntentSender.SendIntentException e) {
        		this.plusClient.connect();
        	}
        } else if (this.progressDialog.isShowing()) {
        	this.progressDialog.dismiss();
        	this.listener.onFailure(new Exception("Google+ connection failed, error " + result.getErrorCode()));
        }
	}


	@Override
	public final void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken) {
		try {
		// Only a successful load with at least one person dismisses the dialog and reports
		// success; otherwise nothing is reported.
		if (status.getErrorCode() == ConnectionResult.SUCCESS && personBuffer.getCount() > 0) {
			Person currentUser = personBuffer.get(0);
			new StringBuilder("Display Name: ").append(currentUser.getDisplayName());
            new StringBuilder("Display image: ").append(currentUser.getImage().getUrl());
            this.progressDialog.dismiss();
            
            activity.runOnUiThread(new SignInCompleteRunnable(this));
		}
		} finally {
			// The buffer is closed on every path, including an error status or an exception.
			if (personBuffer != null) {
				personBuffer.close();
			}
		}
	}


	@Override
	public final void onDisconnected() {
		// Not implemented.
	}
}
