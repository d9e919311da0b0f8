/*
 * Overlay with a spinning progress view, shown while a channel loads, that fades itself out when
 * told it may go. It registers with its ChannelController while its location is 32 and unregisters
 * for 0 and 16. onVisibleReady posts a LoadingRunnable after 300 ms. removeLoading tells its
 * VisibilityListener the content is shown, fades to transparent over 300 ms and then posts a
 * LoadingRemoveRunnable. The flags removing, keepVisible and hidden gate these paths, and the
 * package-private methods reset two of them and stop the spinner.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.VisibilityListener;

public class ChannelLoadingView extends RelativeLayout implements ChannelItemListener {
	private int location;
	ChannelController channel;
	/**
	 * While true, onVisibleReady and removeLoading both do nothing.
	 */
	boolean keepVisible;
	VisibilityListener loadingListener;
	/**
	 * True from the start of a fade until clearScheduler runs, so a second removeLoading or
	 * onVisibleReady cannot schedule another one.
	 */
	boolean removing;
	boolean hidden;

	public ChannelLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		removing = false;
		keepVisible = false;
		hidden = false;		
	}

	public ChannelLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removing = false;
		keepVisible = false;
		hidden = false;		
	}

	public ChannelLoadingView(Context context) {
		super(context);
		removing = false;
		keepVisible = false;
		hidden = false;		
	}

	public final void startSpinner() {
		View view = (View)findViewById(R.id.channel_loading_progress);
		// Starts the animation only when none is attached, so repeated calls do not restart it.
		if (view.getAnimation() == null) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.drawable.progress_video);
			view.startAnimation(anim);
		}
	}

	/**
	 * Requires setChannel to have run first, because the channel's title and item list are used
	 * without a check.
	 */
	public final void setLocation(int location) {
		this.location = location;
		new StringBuilder("ChannelLoadingView setLocation = ").append(location).append(" name = ").append(this.channel.getTitle());
		switch (location) {
		case 0:
			this.channel.removeItem(this);
			break;
		case 16:
			this.channel.removeItem(this);
			break;
		case 32:
			this.channel.addItem(this);
			break;
		}
	}

	@Override
	public final void onItemAdded(int position, VideoCell video) {
	}

	@Override
	public final void onChannelImageLoaded(Bitmap bitmap) {		
	}

	public final void setChannel(ChannelController channel) {
		this.setBackgroundColor(channel.getTotalCount());
		this.channel = channel;		
		// Registration happens here only if location is already 32; otherwise it waits for
		// setLocation(32).
		if (this.location == 32)
			this.channel.addItem(this);
	}

	public final void setLoadingListener(VisibilityListener listener) {
		this.loadingListener = listener;
	}

	public final void removeLoading() {
		if (!this.keepVisible && !this.removing) {
			new StringBuilder("LoadingView removeView ").append(channel.getTitle()).append(" this =").append(this);
			
			// The listener is told at the start of the fade, so the content behind is visible
			// while the overlay fades. The 300 ms delay matches the animation, so the removal runs
			// when the fade ends.
			if (loadingListener != null)
				loadingListener.onShown();
			this.removing = true;
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
			animation.setDuration(300);
			this.startAnimation(animation);
			new Handler().postDelayed(new LoadingRemoveRunnable(this, this), 300);
		}
	}

	@Override
	public final void onBadgeLoaded(Bitmap bitmap) {		
	}

	@Override
	public final void onBackgroundLoaded(Bitmap bitmap) {		
	}
	
	public final boolean isRemoving() {
		return this.removing;
	}
	
	public final void markHidden() {
		this.hidden = true;
	}

	/**
	 * The overlay has left its parent: its spinner stops.
	 */
	final void stopRittainLoading() {
		findViewById(R.id.channel_loading_progress).clearAnimation();
	}

	/**
	 * The posted removal has run, so a later removeLoading may schedule another.
	 */
	final void clearScheduler() {
		this.removing = false;
	}

	/**
	 * Ends the protection markHidden gave against the posted removal.
	 */
	final void rotect() {
		this.hidden = false;
	}

	@Override
	public final void onVisibleReady() {
		if (!this.keepVisible && !this.removing) {
			new Handler().postDelayed(new LoadingRunnable(this), 300);
		}
	}

	@Override
	public final void onItemRemoved() {		
	}

	@Override
	public final void onLoadingStarted() {		
	}

	@Override
	public final void onLoadingFinished() {
	}
	
	@Override
	protected void onFinishInflate() {
		// The spinner starts as soon as the layout is inflated, before any location is set.
		startSpinner();
	}

	@Override
	public final void onStateChanged() {		
	}

	@Override
	public final void onThumbnailLoaded() {		
	}

	@Override
	public final void onSourceChanged() {		
	}
}
