/*
 * Posted by VideoCell.clearImages. It calls onItemDetached on each of the cell's observers,
 * skipping any observer for which Connectivity reports no connection. While it runs, delivering is
 * set so that addDelegate and removeDelegate defer their list changes.
 */
package com.app.vodioapp.ui.ads;

import com.app.net.Connectivity;

import java.util.Iterator;

final class NotifyDelegatesTask implements Runnable {
	private VideoCell video;
	private VideoCell owner;
	
	NotifyDelegatesTask(VideoCell pVideo, VideoCell pOwner) {
		video = pVideo;
		owner = pOwner;
	}
	
	@Override
	public final void run() {
		video.delivering = true;
		for (Iterator iterator = video.delegates.iterator(); iterator.hasNext();) {
			ItemObserver observer = (ItemObserver) iterator.next();
        	boolean pauseTransactions = !Connectivity.isConnected(video.context);
			if (!pauseTransactions) {
				observer.onItemDetached(owner);
			}
		}
		video.delivering = false;
	}
}
