/*
 * Result listener for connecting an account. On either outcome it removes the overlay from the
 * stored layout and forwards the result to the static AccountConnectOverlay.callback. A failure
 * also shows a connect error for the stored activity and account type before forwarding.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.common.ResultListener;

final class ResultCallbackHandler
		implements ResultListener
{
	private RelativeLayout layout;
	private Activity activity;
	private AccountType callback;

	ResultCallbackHandler(RelativeLayout layout, Activity activity, AccountType callback)
	{
		this.layout = layout;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onFailure(Throwable throwable)
	{
		AccountConnectOverlay.removeOverlay(this.layout);
		AccountConnectOverlay.showConnectError(this.activity, this.callback);
		AccountConnectOverlay.callback.onFailure(throwable);
	}

	@Override
	public final void onSuccess(Object obj)
	{
		// The success value must be a SocialAccount. Anything else throws ClassCastException
		// before the overlay is removed.
		SocialAccount account = (SocialAccount)obj;
		AccountConnectOverlay.removeOverlay(this.layout);
		AccountConnectOverlay.callback.onSuccess(account);
	}
}
