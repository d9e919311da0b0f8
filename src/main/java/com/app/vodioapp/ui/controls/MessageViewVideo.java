/*
 * Message cell that shows one trending video. bind looks up the VideoCell in the channel manager's
 * cache by the item's subtitle and registers this view as its delegate. It shows the channel
 * title, plus the image if one is ready; otherwise the placeholder stays until onItemAttached
 * reports that cell. onFinishInflate must have run before bind, setCellHeight or clearVideo,
 * because they use the views it looks up. The interaction container calls back through
 * NavigationListener to mark favourite or thumbs-up, to share, or to ask for details. A tap
 * reloads the cache and opens VideoActivity at this video's index.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.ads.VideoListSource;
import com.app.vodioapp.ui.listeners.ItemClickListener;
import com.app.vodioapp.ui.listeners.NavigationListener;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.logging.core.Logger;

public class MessageViewVideo extends MessageCellView implements ItemObserver, NavigationListener
{
	/**
	 * Image view for the channel image; it is shown only once a bitmap is available.
	 */
	private ImageView thumbnail = null;
	/**
	 * View shown in place of the thumbnail while there is no image.
	 */
	private View placeholder = null;
	/**
	 * The cache entry this view is currently a delegate of; clearVideo unregisters it and sets it
	 * to null.
	 */
	private VideoCell video;
	/**
	 * Container of the thumbnail, resized by setCellHeight.
	 */
	private View thumbParent;
	/**
	 * Receives onItemClick(4, this) from onSuspend; it may be null, in which case onSuspend does
	 * nothing.
	 */
	ItemClickListener detailsListener;
	
	private ChannelViewCellVideoInteractionBtnsContainer interactionContainer;
	/**
	 * Toggle that opens the interaction container; it stays invisible until an image is shown.
	 */
	ToggleButton interactionButton;
	
	public MessageViewVideo(Context context)
	{
		super(context);
	}
	
	public MessageViewVideo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MessageViewVideo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * For example, a parentHeight of 640 gives a 360 px thumbnail container, and the interaction
	 * container gets the same height.
	 */
	@Override
	protected final void setCellHeight(int parentHeight)
	{
		// 16:9 thumbnail
		int imageHeight = (int)(0.5625 * (double)parentHeight);
		LinearLayout.LayoutParams thumbParams = (LinearLayout.LayoutParams)thumbParent.getLayoutParams();
		thumbParams.height = imageHeight;
		
		// Reassigning the params makes the view lay itself out again with the new height.
		thumbParent.setLayoutParams(thumbParams);
		interactionContainer.setContainerHeight(imageHeight);
	}
	
	@Override
	public final void onItemAttached(VideoCell item)
	{				
		// Only the cell this view is currently showing is applied; attach reports for any other
		// cell are ignored.
		if ((video != null) && (item != null) && (video.equals(item)))
		{
			thumbnail.setImageBitmap(video.getChannelImage());
			secondHeadline.setText(video.getChannelTitle());
			
			interactionButton.setVisibility(View.VISIBLE);
			thumbnail.setVisibility(View.VISIBLE);
			placeholder.setVisibility(View.GONE);
		}
	}
	
	public final void setDetailsListener(ItemClickListener newDetailsListener)
	{
		detailsListener = newDetailsListener;
	}
	
	@Override
	public final boolean bind(ItemInfo p_item, int height)
	{
		boolean isBound = true;
		
		// Unlike the other message cells, this one compares subtitles with equals, so equal text
		// counts as the same item.
		if ((item == null) || (!item.getSubtitle().equals(p_item.getSubtitle())))
		{
			isBound = super.bind(p_item, height);
			
			// Clearing first drops the old delegate registration and returns the cell to
			// placeholder state before the new lookup.
			clearVideo();
			
			VideoListSource source = MainActivity.getChannelManager().getCache();
				
			// A negative index means the id is not in the cache, and video then stays null from
			// clearVideo.
			int currentIndex = source.indexOfId(item.getSubtitle());
			if (currentIndex >= 0)
			{
				video = source.getVideo(currentIndex);
			}

			if (video != null)
			{
				// The registration made here is the one clearVideo later removes.
				video.addDelegate(this);
	
				secondHeadline.setText(video.getChannelTitle());
	
				// Without an image the placeholder stays visible and the toggle stays hidden until
				// onItemAttached supplies the image.
				if (video.getChannelImage() != null)
				{
					thumbnail.setImageBitmap(video.getChannelImage());
					thumbnail.setVisibility(View.VISIBLE);
					placeholder.setVisibility(View.GONE);
					
					interactionButton.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return isBound;
	}
	
	/**
	 * Resets the cell to the no-image state. Exceptions are logged instead of thrown, for example
	 * the NullPointerException when this is called before onFinishInflate has found the views.
	 */
	public final void clearVideo()
	{
		try
		{
			if (video != null)
			{	
				video.removeDelegate(this);
				video = null;
			}
			
			thumbnail.setImageBitmap(null);
			interactionButton.setVisibility(View.INVISIBLE);
			secondHeadline.setText(null);
			thumbnail.setVisibility(View.GONE);
			placeholder.setVisibility(View.VISIBLE);
		}
		catch (Exception ex) { Logger.log(ex); }
	}
	
	@Override
	public final void onItemDetached(VideoCell item) { }
	
	/**
	 * Index 0 refreshes the toggles from the current video and shows the container, and any other
	 * index hides it; the toggle's checked state follows the same rule. Before inflation the
	 * container is null and this does nothing.
	 */
	public final void onSelectionChanged(int index)
	{
		if (interactionContainer != null)
		{
			if (index == 0)
			{
				interactionContainer.updateToggles(video);
				interactionContainer.show();
			}
			else
			{
				interactionContainer.hide();
			}
			
			interactionButton.setChecked(index == 0);
		}
	}

	/**
	 * Records a favourite on the current video and updates the watch-later toggle's feedback;
	 * video must be non-null here.
	 */
	@Override
	public final void onEnter()
	{
		video.onActivityAction(VideoActivityType.ACTIVITY_FAVORITE);
		
		ToggleButton video_interaction_favotite = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
		VideoActivityManager.updateFavoriteFeedback(VideoActivityType.ACTIVITY_FAVORITE, video_interaction_favotite, video, this);
	}

	@Override
	public final void onExit()
	{
		// Records a thumbs-up and updates the like toggle's feedback; video must be non-null here.
		video.onActivityAction(VideoActivityType.ACTIVITY_THUMBSUP);
		
		ToggleButton video_interaction_favotite = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_like);
		VideoActivityManager.updateFavoriteFeedback(VideoActivityType.ACTIVITY_THUMBSUP, video_interaction_favotite, video, this);
	}

	@Override
	public final void onResume()
	{
		// Opens the share chooser for the current video.
		VideoActivityManager.showShareChooser(getContext(), video);
	}

	@Override
	public final void onSuspend()
	{
		if (detailsListener != null)
		{
			detailsListener.onItemClick(4,this);
		}
	}
	
	@Override
	protected void onFinishInflate()
	{
		// super runs first so inherited fields such as secondHeadline are set before they are used
		// below.
		super.onFinishInflate();
	
		interactionContainer = (ChannelViewCellVideoInteractionBtnsContainer)findViewById(R.id.message_trending_video_interaction_btns_container);
		// This view receives the container's NavigationListener callbacks.
		interactionContainer.setListener(this);
		
		interactionButton = (ToggleButton)findViewById(R.id.message_trending_video_interaction_btn);
		interactionButton.setOnClickListener(new VideoToggleListener(this, this));
		// Keeping the toggle unfocusable leaves focus handling to the cell.
		interactionButton.setFocusable(false);
		
		thumbnail = (ImageView)findViewById(R.id.message_video_thumbnail);
		placeholder = findViewById(R.id.message_video_placeholder);
		
		Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
		secondHeadline.setTypeface(type);
		
		thumbParent = findViewById(R.id.message_trending_video_thumb_image_parent);
	}
	
	@Override
	public void onClick(View arg0)
	{
		MainActivity.pauseActiveListener();
		
		VideoListSource source = MainActivity.getChannelManager().getCache();
		// The cache is reloaded before the index is resolved, and VideoActivity receives that
		// index and the source's channel id under videoIndex and channelId.
		source.reload();
		
		int currentIndex = source.indexOfId(item.getSubtitle());
    	
    	Intent intent = new Intent(getContext(), VideoActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
    	Bundle b = new Bundle();
    	b.putInt("videoIndex", currentIndex);
    	b.putString("channelId", source.getChannelId());
    	intent.putExtras(b);	
		getContext().startActivity(intent);
	}

}
