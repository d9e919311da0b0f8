/*
 * One grid cell that wraps a ChannelViewCellVideoItem over a placeholder thumbnail and opens
 * VideoActivity when its video is chosen. onFinishInflate finds both children and makes the cell
 * the item's listener, and the setters pass index, data, height and expansion on to the item.
 * onIndexChanged switches the cell between a transparent look for index 0 and the placeholder
 * look. onPageSelected hands the cell and position to a ChannelCellBinder.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.ChannelCellBinder;
import com.app.vodioapp.ui.listeners.PageChangeListener;

public class ChannelViewCellPlaceHolder extends RelativeLayout implements PageChangeListener {
    private ChannelViewCellVideoItem videoItem;
    private int margin;
    private ChannelCellBinder clickListener;
    private ImageView thumbnail;
	private int itemHeight;
	private int placeholderColor;

	public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelViewCellPlaceHolder(Context context) {
		super(context);
	}

    final void openVideo(ChannelController controller) {
    	Intent intent = new Intent(getContext(), VideoActivity.class);
        // The new-task flag lets the start work from a context that is not an Activity; the
        // receiving activity gets the video index and the channel id as extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("videoIndex", getVideoIndex());
        bundle.putString("channelId", controller.getChannelId());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

	public final int getVideoIndex() {
		// -1 when no video item was inflated.
		return this.videoItem != null ? this.videoItem.getIndex() : -1;
	}

	public final void setPlaceholderColor(int color) {
		this.placeholderColor = color;
		this.setBackgroundColor(this.placeholderColor);
	}

	public final void setVideoData(VideoCell video) {
		if (this.videoItem != null) {
			this.videoItem.bind(video);
		}
	}

	public final void setSelectedState(boolean isSelected) {
		// Needs the video item from onFinishInflate, as do setItemMargin and setVideoStatus.
		this.videoItem.setLargeLayout(isSelected);
	}

	public final void setClickListener(ChannelCellBinder listener) {
		this.clickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		this.videoItem = (ChannelViewCellVideoItem)this.findViewById(R.id.channel_view_cell_video_item);
		this.thumbnail = (ImageView)this.findViewById(R.id.channel_view_cell_image_view);
		this.videoItem.setListener(this);		
	}
	
	public final void recycle() {
		if (videoItem != null)
			videoItem.release();
	}

	public final void setVideoIndex(int index) {
		if (this.videoItem != null) {
			this.videoItem.setIndex(index);
		}
	}
	
	public final void onVideoSelected(ChannelController channelController) {
		// A cell whose video is missing or not yet loaded ignores the selection.
		VideoCell video = channelController.getVideo(this.getVideoIndex());
        if ((video != null) && (video.isLoaded())) {
            // opens the video directly unless an ad is shown first
            if (!MainActivity.getAdManager().showSplashAd(new PlaceHolderCallback(this, channelController)))
                openVideo(channelController);
        }
	}

	public final int getItemHeight() {
		return itemHeight;
	}

	@Override
	public final void onIndexChanged(int index) {
		// Index 0 makes the cell transparent, showing the black stroke only when margin is above 0
		// and hiding the thumbnail otherwise. Any other index, e.g. 3, shows the placeholder image
		// over placeholderColor.
		if (index == 0) {
			if (margin > 0) {
				this.thumbnail.setImageResource(R.drawable.channel_view_video_black_stroke);
				this.thumbnail.setVisibility(View.VISIBLE);
			} else {
				this.thumbnail.setImageResource(R.drawable.channel_view_video_cell_placeholder);
				this.thumbnail.setVisibility(View.GONE);
			}
			this.setBackgroundColor(0);
		}
		else {
			this.thumbnail.setImageResource(R.drawable.channel_view_video_cell_placeholder);
			this.thumbnail.setVisibility(View.VISIBLE);
			this.setBackgroundColor(this.placeholderColor);
		}
	}

	public final void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
		// The thumbnail's layout height is changed in place, and the same height goes to the video
		// item.
		this.thumbnail.getLayoutParams().height = itemHeight;
		if (this.videoItem != null)
			this.videoItem.setCellHeight(itemHeight);
	}

	public final void setItemMargin(int margin) {	
		// Applied only when the value changes, with the same margin on all four sides; a fresh
		// cell starts at 0, so setItemMargin(0) does nothing. The value also chooses the index-0
		// look in onIndexChanged.
		if (this.margin  != margin) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.videoItem.getLayoutParams();
			params.setMargins(margin, margin, margin, margin);
			this.margin = margin;
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Without a binder, page selection is ignored.
		if (this.clickListener != null)
			this.clickListener.bindCell(this, position);
	}

	public final void setVideoStatus(int status) {
		this.videoItem.setExpanded(status);
	}
	
}
