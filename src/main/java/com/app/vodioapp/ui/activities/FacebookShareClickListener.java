/*
 * Click handler for the video screen's Facebook share button. It tries to build and present the
 * SDK share dialog for the current video's link. If that fails, it shows a share chooser for the
 * "vodio" account, or an alert asking the user to connect to Facebook. Either way, it then pauses
 * the player.
 */
package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.view.View;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.facebook.widget.FacebookDialog;

final class FacebookShareClickListener implements View.OnClickListener {
	private VideoActivity activity;
	private Activity activity1;

	FacebookShareClickListener(VideoActivity activity, Activity activity1) {
		this.activity = activity;
		this.activity1 = activity1;
	}

	@Override
	public final void onClick(View v) {
		// check if the facebook api allows to share the current link
		FacebookDialog dialog = null;
		FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(activity1);
		try {
			// Any exception from building, presenting or tracking resets dialog to null, even
			// after a successful build, so the fallback below runs.
			dialog = builder.setLink(activity.channel.getVideo(activity.videoIndex).getChannelUrl()).build();
			// track the current pending dialog call so we know that it's
			// there when we get out callback
			activity.uiLifecycleHelper.trackPendingDialogCall(dialog.present());
		} catch (Exception e) {
			dialog = null;
		}

		if (dialog == null) {
			if (AccountManager.getInstance().getAccountId().equals("vodio"))
				VideoActivityManager.showShareChooser(activity1, activity.channel.getVideo(activity.videoIndex));
			else {
				new AlertDialogBuilder(activity1)
				.setPositiveButton(activity.getString(R.string.ok), new DismissFacebookDialogListener())
				.setMessage(activity.getString(R.string.please_connect_to_facebook)).setTitle(R.string.connect)
				.buildAndShow();
			}
		}
		// Pausing runs whether or not a dialog opened; the null check covers layouts without a
		// player container.
		VideoPlayerContainer container = (VideoPlayerContainer) activity.findViewById(R.id.video_player_container);
		if(container != null) {
			container.pausePlayer();
		}
	}
}
