/*
 * Click handler for the quick navigation view. It pauses the active listener, opens
 * AddChannelActivity in a new task, and 100 ms later runs a QuickNavRefreshTask that hides the
 * navigation view.
 */
package com.app.vodioapp.ui.controls;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

final class QuickNavClickListener implements View.OnClickListener
{
	/**
	 * Read by QuickNavRefreshTask to reach the view it hides.
	 */
	final ChannelsQuickNavigationView navigationView;
	
	QuickNavClickListener(ChannelsQuickNavigationView view)
	{
		navigationView = view;
	}

	@Override
	public final void onClick(View v)
	{
		MainActivity.pauseActiveListener();
		
		Intent intent = new Intent(navigationView.getContext(), AddChannelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		navigationView.getContext().startActivity(intent);
		
		// new Handler() binds to the looper of the calling thread, here the UI thread running
		// onClick, so the task runs on that thread.
		new Handler().postDelayed(new QuickNavRefreshTask(this), 100);
	}
}
