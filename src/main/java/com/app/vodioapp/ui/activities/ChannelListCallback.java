/*
 * Result listener for loading the channels that can be added. On success it reverses the list in
 * place, stores it on the activity and passes it to onBundlesLoaded. On failure it shows an alert
 * with retry and cancel buttons.
 */
package com.app.vodioapp.ui.activities;

import java.util.Collections;
import java.util.List;

import com.app.android_news.R;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;

final class ChannelListCallback implements ResultListener {

    private AddChannelActivity activity1;
	final AddChannelActivity activity;
			
	@Override
	public void onSuccess(Object result) {
        // The result is cast without a check, so it must be a List; the reverse below changes this
        // same list object.
        List channels = (List) result;
        // inverse the list order, so that the most recent additions are first
        Collections.reverse(channels);
        //store the channels for the later adding
        activity.channels = channels;
        // Passes the field just assigned, so onBundlesLoaded gets the reversed list that is also
        // kept for later.
        AddChannelActivity.onBundlesLoaded(activity, activity.channels);
	}
			
	@Override
	public void onFailure(Throwable error) {
        // The retry button's listener is built around this same callback instance.
        new AlertDialogBuilder(activity1)
                .setPositiveButton(activity.getString(R.string.retry), new ReloadDialogListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), new ChannelLoadCancelListener())
                .setMessage(activity.getString(R.string.add_channel_failed_to_retrieve_channels))
                .buildAndShow();
    }

	ChannelListCallback(AddChannelActivity addChannelActivity,
			AddChannelActivity activity) {
		this.activity = addChannelActivity;
		this.activity1 = activity;
	}
}
