/*
 * Twitter disconnect listener for the sign-out screen: success resets the button to its
 * disconnected image and nulls the stored account; failures change nothing.
 */
package com.app.vodioapp.ui.activities;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class SignoutTwitterCallback implements ResultListener {

	private VodioProfileSignoutActivity activity;

	SignoutTwitterCallback(VodioProfileSignoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		activity.twitterButton.setImageResource(R.drawable.twitter_connect_off);
		activity.twitterAccount = null;
	}

	@Override
	public final void onFailure(Throwable error) {}
}
