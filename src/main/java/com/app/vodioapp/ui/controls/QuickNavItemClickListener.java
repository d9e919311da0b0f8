package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A tap on a channel tile highlights that tile, shows its channel through the listener and closes
 * the quick navigation view.
 */
final class QuickNavItemClickListener implements View.OnClickListener
{
	private ChannelsQuickNavigationView navigationView;

	QuickNavItemClickListener(ChannelsQuickNavigationView view)
	{
		navigationView = view;
	}

	@Override
	public final void onClick(View v)
	{
		ChannelsQuickNavigationItemView itemView = (ChannelsQuickNavigationItemView) v;
		navigationView.highlightChannel(itemView.getChannel());
		if (navigationView.listener != null)
			navigationView.listener.onSelect(itemView.getChannel());
		navigationView.hide();
	}
}
