/*
 * Click handler for the share-link button: starts ShareVideoActivity in a new task with the
 * video's index and channel id as extras, then dismisses the share dialog. Any exception is logged
 * with a marker string, and if the start throws, dismiss is never reached and the dialog stays
 * open.
 */
package com.app.vodioapp.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.ads.VideoCell;
import com.logging.core.Logger;

final class ShareLinkClickListener implements View.OnClickListener {
	private Context context;
	private VideoCell video;
	private Dialog dialog;
	
	ShareLinkClickListener(Context context, VideoCell video, Dialog dialog) {
		this.context = context;
		this.video = video;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View paramView) {
		try {
			Intent intent = new Intent(this.context, ShareVideoActivity.class);
        	// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	Bundle bundle = new Bundle();
    		// The extras are keyed videoIndex and channelId; whatever reads the bundle has to use
    		// these exact keys.
    		bundle.putInt("videoIndex", this.video.getIndex());
    		bundle.putString("channelId", this.video.getSource().getChannelId());
    		intent.putExtras(bundle);
    		this.context.startActivity(intent);
    		this.dialog.dismiss();
		} 
		catch (Exception e) {
			Logger.log("shareLinkBtn.setOnClickListener");
			Logger.log(e);
		}
	}
}
