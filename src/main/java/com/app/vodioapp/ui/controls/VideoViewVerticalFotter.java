package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.common.ToastDuration;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.utils.DisplayUtils;

/**
 * Footer showing one VideoCell's details. It registers as an ItemObserver only while the bound
 * cell has not loaded yet.
 */
public class VideoViewVerticalFotter extends RelativeLayout implements ItemObserver
{

	private VideoCell currentPost;
	VideoCell pendingPost;
	boolean transitioning;

	public VideoViewVerticalFotter(Context context) {
		super(context);
	}
	
	public VideoViewVerticalFotter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewVerticalFotter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Getter failures are caught and passed, with a label, to com.b.a.a_2.a. Fields set before the
	 * failing one show the new cell, and later ones keep old values.
	 */
	private void refreshViews()
	{
		TextView title = (TextView) this.findViewById(R.id.video_veritcal_fotter_video_title_text);
		TextView postText = (TextView) this.findViewById(R.id.video_veritcal_fotter_post_text);
		TextView when = (TextView) this.findViewById(R.id.video_veritcal_fotter_when_text);
		TextView authorName =  (TextView) this.findViewById(R.id.video_veritcal_fotter_author_name_text);
		ImageView videoTypeThumb = (ImageView) this.findViewById(R.id.video_veritcal_fotter_author_type_thumb);
		ImageView authorThumb = (ImageView) this.findViewById(R.id.video_veritcal_fotter_author_thumb);
		
		if(this.currentPost != null)
		{
			try
			{
				authorThumb.setImageBitmap(this.currentPost.getAuthorThumb());
				videoTypeThumb.setImageDrawable(this.currentPost.getVideoSourceIcon());
				authorName.setText(this.currentPost.getVideoAuthor());
				postText.setText(this.currentPost.getVideoTitle());
				when.setText(DisplayUtils.formatDate(this.currentPost.getVideoDate(), ToastDuration.LONG));
				title.setText(this.currentPost.getChannelTitle());
			}catch(Exception e)
			{
				com.b.a.a_2.a("mVideoPost != null");
				com.b.a.a_2.a(e);
			}
		}
		else
		{
			try
			{
				authorThumb.setImageBitmap(null);
				videoTypeThumb.setImageDrawable(null);
				postText.setText(null);
				when.setText(null);
				title.setText(null);
				authorName.setText(null);
			}catch(Exception e)
			{
				com.b.a.a_2.a("mVideoPost == null");
				com.b.a.a_2.a(e);
			}
		}
	}
	
	public final void detachPost()
	{
		if(this.currentPost != null)
			this.currentPost.removeDelegate(this);
	}
	
	/**
	 * Refreshes only if the notifying cell is still the bound one, so late callbacks from an
	 * earlier cell are ignored.
	 */
	@Override public final void onItemAttached(VideoCell item)
	{
		if(item == this.currentPost)
		this.refreshViews();
	}
	@Override public final void onItemDetached(VideoCell item)
	{
	}

	/**
	 * The old cell's delegate is removed first. During a transition the item waits in pendingPost.
	 * Otherwise a cell that has not loaded gets this as a delegate, and the views refresh either
	 * way, including for null.
	 */
	public final void bindPost(VideoCell item)
	{
		if(this.currentPost != null)
			this.currentPost.removeDelegate(this);
		if(this.transitioning)
		{
			this.pendingPost = item;
		}else{
			this.currentPost = item;
			if(this.currentPost != null && this.currentPost.isLoaded() == false)
				this.currentPost.addDelegate(this);
			this.refreshViews();
		}
	}
	/**
	 * Does nothing for the cell already shown. Otherwise it fades the data container out over 150
	 * ms and holds it at alpha 0. The item waits in pendingPost.
	 */
	public final void switchPost(VideoCell item)
	{
		if(item != this.currentPost)
		{
			View subView = this.findViewById(R.id.video_veritcal_fotter_data_containter); 
			this.pendingPost = item;
			this.transitioning = true;
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
			animation.setDuration(150);
			animation.setFillAfter(true);
			subView.startAnimation(animation);
			animation.setAnimationListener(new FooterFadeOutListener(this, subView));
		}
	}

	@Override 
	protected void onFinishInflate() 
	{
		final TextView title = (TextView) findViewById(R.id.video_veritcal_fotter_video_title_text);
		final TextView postText = (TextView) findViewById(R.id.video_veritcal_fotter_post_text);
		final TextView when = (TextView) findViewById(R.id.video_veritcal_fotter_when_text);
		final TextView authorName = (TextView) findViewById(R.id.video_veritcal_fotter_author_name_text);
		 
		Button btn = (Button)this.findViewById(R.id.share_button);
		Typeface fontAwesome = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/fontawesome-webfont.ttf");
		btn.setTypeface(fontAwesome);
		
		Typeface droidSansFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		title.setTypeface(droidSansFont);
		when.setTypeface(droidSansFont);
		authorName.setTypeface(droidSansFont);
		postText.setTypeface(droidSansFont);
		// Makes links in the post text respond to taps.
		postText.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
