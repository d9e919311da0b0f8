/*
 * Takes the result of a cell's author thumbnail load and stores it on the VideoCell, clearing the
 * cell's request and task fields so that addDelegate can start a new load while the thumbnail is
 * still null. On failure it puts a bundled placeholder image in its place. On both paths it then
 * calls notifyDelegates, which reaches observers only once the channel image is set as well.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.android_news.R;
import com.app.common.LoadListener;

final class AuthorThumbCallback implements LoadListener {
	
	AuthorThumbCallback(VideoCell pVideo) {
		video = pVideo;
	}
	
	private VideoCell video;
	
	@Override
	public final void onStarted() {
    	video.authorThumbTask = null;
    	video.authorThumbRequest = null;
	}

	@Override
	public final void onFailure(Throwable throwable) {
    	try {
    		video.authorThumbRequest = null;
    		video.authorThumbTask = null;
        	// If decoding the placeholder throws, authorThumb keeps its previous value and the
        	// delegates below are still notified.
        	video.authorThumb = BitmapFactory.decodeResource(video.context.getResources(), R.drawable.empty_profile_image);
    	}
    	catch (Throwable ignored) {
    		
    	}
    	video.notifyDelegates();
	}
	
	@Override
	public final void onSuccess(Object response) {
		
		Bitmap authorThumb = (Bitmap)response;
		
		video.authorThumbRequest = null;
		video.authorThumbTask = null;
		
		assert authorThumb != null;

		new StringBuilder("mAuthorThumb size width = ").append(authorThumb.getWidth()).append(" height = ").append(authorThumb.getHeight());

		video.authorThumb = authorThumb;
		
		video.notifyDelegates();
	}
}
