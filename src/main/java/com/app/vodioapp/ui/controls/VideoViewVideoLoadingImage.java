/*
 * Stands in for a video's channel image. While the bound VideoCell is missing or not loaded, it
 * shows a background view and hides the thumbnail; once the cell has loaded, it shows the cell's
 * channel image instead. bindPost swaps cells and subscribes to one that is still loading, so
 * onItemAttached can redraw later, and detachPost unsubscribes. showImage and hideImage toggle the
 * whole view; hideImage uses a 200 ms fade that HideViewOnFadeEnd receives.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;

public class VideoViewVideoLoadingImage extends RelativeLayout implements ItemObserver
{
	private VideoCell currentPost;
	
	public VideoViewVideoLoadingImage(Context context) 
	{
		super(context);
	}
	
	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	private void refreshThumbnail()
	{
		
		String str = "none";
		if(this.currentPost != null)
			str = this.currentPost.getChannelTitle();
		String str2 = "populateVIew " + str + " "  + this; 
		ImageView thumbImage = (ImageView) this.findViewById(R.id.video_Loading_image_video_thumb);
		View backgroundImage = this.findViewById(R.id.video_Loading_image_bg);
		// Returns early when the layout lacks either child view, so calls made before the children
		// exist change nothing.
		if(backgroundImage == null || thumbImage == null)
			return;
		// Both a null cell and an unloaded cell give the same result: the thumbnail bitmap is
		// cleared and only the background shows.
		if(this.currentPost == null || this.currentPost.isLoaded() == false)
		{
			thumbImage.setImageBitmap(null);
			backgroundImage.setVisibility(View.VISIBLE);
			thumbImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			thumbImage.setImageBitmap(this.currentPost.getChannelImage());
			backgroundImage.setVisibility(View.INVISIBLE);
			thumbImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stops the current cell from notifying this view; it does nothing when no post is bound.
	 */
	public final void detachPost()
	{
		if(this.currentPost != null)
			this.currentPost.removeDelegate(this);
	}
	
	@Override public final void onItemAttached(VideoCell item)
	{
		// A late notification from a cell that was replaced is ignored.
		if(item == this.currentPost)
			this.refreshThumbnail();
	}
	@Override public final void onItemDetached(VideoCell item)
	{
	}
	
	/**
	 * Acts only from INVISIBLE. The zero-length fill-after animation sets alpha back to 1 at once,
	 * replacing the alpha 0 that a previous hideImage fade kept.
	 */
	public final void showImage()
	{
		if(this.getVisibility() == View.INVISIBLE)
		{
			this.setVisibility(View.VISIBLE);
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f); 
			animation.setDuration(0);
			animation.setFillAfter(true); 
			this.startAnimation(animation);		
		}
	}
	
	public final void hideImage()
	{
		// Acts only while VISIBLE; fill-after keeps the view transparent at the end of the fade.
		if(this.getVisibility() == View.VISIBLE)
		{						
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);  
			animation.setFillAfter(true);
			animation.setDuration(200);
			this.startAnimation(animation);
			animation.setAnimationListener(new HideViewOnFadeEnd(this));
		}
	}
	
	/**
	 * A cell that has not loaded shows the background at once and is drawn later, from
	 * onItemAttached. A loaded or null cell refreshes immediately.
	 */
	public final void bindPost(VideoCell item)
	{
		// The previous cell stops notifying this view before the reference is replaced.
		if(this.currentPost != null)
			this.currentPost.removeDelegate(this);
		this.currentPost = item;
		if(this.currentPost != null && this.currentPost.isLoaded() == false)
		{
			this.currentPost.addDelegate(this);
			this.refreshThumbnail();
		}
		else
			this.refreshThumbnail();
	}

	@Override 
	protected void onFinishInflate() 
	{
	}
}
