/*
 * Result callback from showShareChooser: on success it treats the data as a URL String, records
 * ACTIVITY_SHARED on the video, and opens a chooser with a plain-text ACTION_SEND whose subject
 * names the channel and whose text ends with the URL. onFailure does nothing.
 */
package com.app.vodioapp.ui.popups;

import android.content.Context;
import android.content.Intent;

import com.app.channel.VideoActivityType;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.ads.VideoCell;

final class ShareResultListener implements ResultListener {
	private Context context;
	private VideoCell video;
	
	ShareResultListener(VideoCell video, Context context) {
      this.video = video;
      this.context = context;
	}

	@Override
	public final void onSuccess(Object data) {
		// A non-String payload throws ClassCastException here, before the share is recorded.
		String url = (String) data;		
		video.onActivityAction(VideoActivityType.ACTIVITY_SHARED);
		Intent sendIntent = new Intent();
		  sendIntent.setAction(android.content.Intent.ACTION_SEND);
		  sendIntent.setType("text/plain");
		  sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Video: " + video.getChannelTitle());
		  sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I saw this video and thought you'd appreciate it... " + url);
		  sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 context.startActivity(Intent.createChooser(sendIntent, "Share Video"));
	}

	@Override
	public final void onFailure(Throwable T) {
		
	}
}
