/*
 * Google+ disconnect listener for the sign-out screen: on success it swaps in the disconnected
 * image and clears the stored account; failure is ignored.
 */
package com.app.vodioapp.ui.activities;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class SignoutGplusCallback implements ResultListener{

	private VodioProfileSignoutActivity activity;

	SignoutGplusCallback(VodioProfileSignoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		activity.gplusButton.setImageResource(R.drawable.gplus_connect_off);
		activity.gplusAccount = null;
	}
			
	@Override
	public final void onFailure(Throwable error) {}
}
