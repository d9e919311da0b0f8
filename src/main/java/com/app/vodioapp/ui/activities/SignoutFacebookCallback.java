/*
 * Facebook disconnect listener for the sign-out screen: success shows the disconnected button
 * image and drops the stored account; a failure leaves both unchanged.
 */
package com.app.vodioapp.ui.activities;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class SignoutFacebookCallback implements ResultListener{

	private VodioProfileSignoutActivity activity;

	SignoutFacebookCallback(VodioProfileSignoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		activity.facebookButton.setImageResource(R.drawable.facebook_connect_off);
		activity.facebookAccount = null;
	}
			
	@Override
	public final void onFailure(Throwable error) {}
}
