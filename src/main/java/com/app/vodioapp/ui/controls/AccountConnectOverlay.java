package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.common.CancellableTask;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;

/**
 * Static helpers only. The overlay on screen is an inflated RelativeLayout, not an instance of
 * this class.
 */
public final class AccountConnectOverlay extends
		RelativeLayout {
	// interface to the view controller for the result of the connect process
	static ResultListener callback = null;

	/** Show an error when connecting to the social account failed */
	public static void showConnectError(Activity activity, AccountType a) {
		Context c = activity.getBaseContext();
		// The format string takes the account label as its single argument.
		String msg = String.format(
				c.getString(R.string.social_account_connect_failed),
				SocialAccount.getAccountLabel(a, activity.getBaseContext()));
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setPositiveButton(
				activity.getBaseContext().getString(R.string.ok),
				new DismissClickListener())
				.setMessage(msg).setTitle(R.string.error).buildAndShow();
	}

	/** Remove the overlay from its parent and resume the active listener */
	static void removeOverlay(RelativeLayout layout) {
		MainActivity.resumeActiveListener();
		((ViewGroup) layout.getParent()).removeView(layout);
	}

	/** Initiate a connect social account process */
	public static boolean connectAccount(Activity activity, AccountType a,
			ResultListener cb) {
		// The active listener is paused here and resumed in removeOverlay, so the two calls stay
		// paired.
		MainActivity.pauseActiveListener();

		// prepare the callback for the result
		AccountConnectOverlay.callback = cb;

		// show the social account connect overlay
		LayoutInflater inflater = LayoutInflater.from(activity
				.getBaseContext());
		RelativeLayout loadingView = (RelativeLayout) inflater.inflate(
				R.layout.control_account_connect_loading_overlay, null);
		// show the overlay (mask all other views)
		LayoutParams matchparent = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added as window content with MATCH_PARENT in both directions, so it is drawn over
		// everything already shown.
		activity.addContentView(loadingView, matchparent);

		ImageView loader = (ImageView) loadingView
				.findViewById(R.id.account_connect_loader);
		// A layout without the loader image still shows the overlay, just without animation.
		if (loader != null) {
			Animation anim = AnimationUtils.loadAnimation(
					activity.getBaseContext(), R.drawable.progress_video);
			loader.setAnimation(anim);
			anim.start();
		}

		// The overlay view, activity and account type go to the result handler. The login result
		// is returned as is.
		return CancellableTask.login(activity, a, new ResultCallbackHandler(
				loadingView, activity, a));
	}

	protected AccountConnectOverlay() {
		super(null);
	}

}
