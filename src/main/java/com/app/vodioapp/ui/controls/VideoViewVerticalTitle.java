/*
 * Displays a playlist title in its single text view. At inflation the view gets the bundled font
 * at 20 dip; setTitle then writes a VideoPlaylistHost's title, or clears the text for null.
 * setPost and bindPost also store a VideoCell reference, which only bindPost's comparison reads
 * back.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;
import com.app.vodioapp.ui.ads.VideoCell;

public class VideoViewVerticalTitle extends RelativeLayout
{
	private VideoCell currentPost;
	private VideoCell pendingPost;
	
	public VideoViewVerticalTitle(Context context) 
	{
		super(context);
	}
	
	public VideoViewVerticalTitle(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public VideoViewVerticalTitle(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Assigns without comparing and leaves pendingPost untouched.
	 */
	public final void setPost(final VideoCell item)
	{
		this.currentPost = item;
	}
	
	public final void setTitle(VideoPlaylistHost item)
	{
		TextView title = (TextView)this.findViewById(R.id.video_vertical_title_textview);
		if(item != null)
			title.setText(item.getTitle());
		else
			title.setText(null);
	}
	
	/**
	 * A different cell, including null, is stored in both pendingPost and currentPost. The same
	 * cell leaves both fields unchanged.
	 */
	public final void bindPost(VideoCell item)
	{
		if(item != this.currentPost)
		{
			this.pendingPost = item;
			this.currentPost = this.pendingPost;
		}
	}

	@Override 
	protected void onFinishInflate() 
	{
		TextView title = (TextView) findViewById(R.id.video_vertical_title_textview);
		
		Typeface droidSansFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		// Fixed at 20 dip, so the size scales with density but not with the user's text-size
		// setting.
		float fontSize = 20;

		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		title.setTypeface(droidSansFont);
	}
}
