/*
 * Runnable that calls reloadWindow on one ChannelController when run.
 */
package com.app.vodioapp.ui.ads;

final class ChannelRefresher implements Runnable {

	private ChannelController channel;
	
	ChannelRefresher(ChannelController icd) {
		this.channel = icd;
	}

	@Override
	public final void run() {
		channel.reloadWindow();
	}

}
