/*
 * Takes the result of a cell's channel image load and clears the cell's request and task fields. A
 * failure calls clearImages on the second cell passed in. A success stores the image on the first
 * cell and counts it in VideoCell.loadCounter only while that cell still has delegates, and then
 * calls notifyDelegates either way.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

import com.app.common.LoadListener;

final class ChannelImageCallback implements LoadListener {
	private VideoCell video;
	private VideoCell cell;
	
	ChannelImageCallback(VideoCell pVideo, VideoCell pCell) {
		video = pVideo;
		cell = pCell;
	}
	
	@Override
	public final void onStarted() {
    	video.channelImageTask = null;
    	video.channelImageRequest = null;
	}

	@Override
	public final void onFailure(Throwable throwable) {
    	video.channelImageRequest = null;
    	video.channelImageTask = null;
    	cell.clearImages();
	}

	@Override
	public final void onSuccess(Object response) {
		Bitmap pChannelImage = (Bitmap)response;
		
		video.channelImageRequest = null;
		video.channelImageTask = null;
		
		// The image is kept only while someone is still observing this cell
		if (video.delegates.size() > 0) {
			VideoCell.loadCounter++;
			new StringBuilder("6565 testCounter ++ = ").append(VideoCell.loadCounter).append(" channel ").append(video.channelName).append(" index ").append(video.index).append(" title ").append(cell.getChannelTitle());									

			new StringBuilder("size width = ").append(pChannelImage.getWidth()).append(" height = ").append(pChannelImage.getHeight());
		
			// An image that is dropped here leaves channelImage null with no request pending, so
			// the next addDelegate starts another load.
			video.channelImage = pChannelImage;
		}
		
		video.notifyDelegates();
	}

}
