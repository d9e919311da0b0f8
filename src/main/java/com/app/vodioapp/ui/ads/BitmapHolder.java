/*
 * Wraps a SearchSource, forwarding its title, searches and thumbnail loads, and caches its
 * thumbnail for one BitmapListener. Loading starts in the constructor. requestBitmap keeps at most
 * one load in flight: pendingCallback stays non-null until the BitmapHolderCallback clears it and
 * fills bitmap. A listener set after the bitmap has arrived is called at once, while an earlier
 * one is called from the callback.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;

import com.app.channel.SearchSource;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.listeners.BitmapListener;

import java.util.List;

public final class BitmapHolder implements SearchSource {
	private SearchSource source;
	protected Bitmap bitmap;
	ResultListener pendingCallback;;
	BitmapListener listener;
	
	public BitmapHolder(SearchSource source) {
		this.source = source;
		requestBitmap();
	}
	
	private void requestBitmap() {
		if (pendingCallback != null) {
			return;
		}
		if (bitmap != null) {
			return;
		}
		pendingCallback = new BitmapHolderCallback(this);
		source.loadThumbnail(pendingCallback);
	}
	
	@Override
	public final String getTitle() {
		return source.getTitle();
	}
	
	public final void setListener(BitmapListener listener) {
		this.listener = listener;
		if ((bitmap != null) && (this.listener != null)) {
			this.listener.onBitmapLoaded(bitmap);
		}
		else {
			requestBitmap();
		}
	}

	@Override
	public final boolean loadThumbnail(ResultListener listener) {
		return source.loadThumbnail(listener);
	}

	@Override
	public final List getSearches() {
		return source.getSearches();
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * Because bitmap becomes null again, the next setListener starts a fresh load.
	 */
	public final void clear() {
		listener = null;
		bitmap = null;
	}
}
