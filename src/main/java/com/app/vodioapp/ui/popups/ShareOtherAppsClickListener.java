/*
 * Click handler that dismisses the share dialog first, then opens the system chooser with a
 * plain-text ACTION_SEND. The subject is a localized prefix plus video.getChannelTitle(), and the
 * text a localized prefix plus video.getChannel().getTitle(). Dismissing before building the
 * intent closes the dialog even if the chooser fails; exceptions are logged with a marker string.
 */
package com.app.vodioapp.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.VideoCell;
import com.logging.core.Logger;

final class ShareOtherAppsClickListener implements View.OnClickListener {
	private Dialog dialog;
	private Context context;
	private VideoCell video;
	
	ShareOtherAppsClickListener(Dialog dialog, Context context, VideoCell video) {
        this.dialog = dialog;
        this.context = context;
        this.video = video;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			dialog.dismiss();
			Intent sendIntent = new Intent();
		    sendIntent.setAction(android.content.Intent.ACTION_SEND);
		    sendIntent.setType("text/plain");
		    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.context.getString(R.string.share_video_other_apps_title) + this.video.getChannelTitle());
		    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.context.getString(R.string.share_video_other_apps_text) + this.video.getChannel().getTitle());
		    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		   this.context.startActivity(Intent.createChooser(sendIntent, "Share Application"));
		} 
		catch (Exception e) {
			Logger.log("otherAppsBtn.setOnClickListener");
			Logger.log(e);
		}
	}
}
