/*
 * YouTube disconnect listener for the sign-out screen: on success the button shows the
 * disconnected image and the stored account is cleared; failure leaves both.
 */
package com.app.vodioapp.ui.activities;

import com.app.android_news.R;
import com.app.common.ResultListener;

final class SignoutYoutubeCallback implements ResultListener {
	private VodioProfileSignoutActivity activity;

	SignoutYoutubeCallback(VodioProfileSignoutActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onSuccess(Object result) {
		activity.youtubeButton.setImageResource(R.drawable.youtube_connect_off);
		activity.youtubeAccount = null;
	}
			
	@Override
    public final void onFailure(Throwable error) {}
}
