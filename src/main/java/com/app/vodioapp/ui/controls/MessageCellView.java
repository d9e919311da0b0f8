package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.common.ToastDuration;
import com.app.vodioapp.ui.utils.DisplayUtils;

public abstract class MessageCellView extends RelativeLayout 
		implements View.OnClickListener{
	ItemInfo item = null;
	// headline at line 1. Headline at line 2
	TextView secondHeadline = null;
	private TextView mainHeadline = null;
	private TextView postedTime = null; // posted time of the message 
	private ImageView icon = null; // Image view for icon 

	public MessageCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageCellView(Context context) {
		super(context);
	}

	public MessageCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Null until bind has been called.
	 */
	public final ItemInfo getItem() {
		return item;
	}
	
	/** Set the height of the cell (as a ratio of the width) */
	protected void setCellHeight(int itemPosition) {
		// height is 9/16 (for the by 16:9 ratio) of item size
		float desiredHeight = (float) (9.0f  / 16.0f);
		//Measure the height by taking the extra text box, layout margin and padding into account
		int height = (int) (desiredHeight * itemPosition)
				+ DisplayUtils.dpToPx(40f, getContext());
		// Width matches the list and height is the computed value. AbsListView params are used
		// because the cell sits in a list.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		this.setLayoutParams(lp);
	}
	
	public boolean bind(ItemInfo item, int itemPosition) {
		this.item = item;
		setCellHeight(itemPosition);
		
		// Headlines are set only when both views exist.
		if (this.mainHeadline != null && secondHeadline != null) {
			// set the headlines
			mainHeadline.setText(this.item.getImageUrl());
			secondHeadline.setText(this.item.getLink());
		}
		
		if (this.postedTime != null) {
			// calculate the posted time
			this.postedTime.setText(DisplayUtils.formatTime(
					this.item.getPublishDate(), ToastDuration.LONG));
		}
		
		// Check if there is a drawable resource for the message icon
		if (this.icon != null) {
			// The icon name is built from the title, so a title "alert" looks up drawable
			// message_alert_icon. getIdentifier returns 0 when there is no such drawable, and the
			// current image stays.
			String idString = "message_" + this.item.getTitle() + "_icon";
			int id = this.getResources().getIdentifier(idString, "drawable", getContext().getPackageName());
			if (id != 0) {
				this.icon.setImageResource(id);
			}
		}
		// Always reports success.
		return true;		
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up once after inflation. Any of them may be null, and bind checks
		// each one.
		mainHeadline = (TextView) findViewById(R.id.message_main_headline);
		secondHeadline = (TextView) findViewById(R.id.message_second_headline);
		postedTime = (TextView) findViewById(R.id.message_posted_time);
		icon = (ImageView) findViewById(R.id.message_icon);
		
		// Fonts are applied only when both headlines exist. If either font fails to load, the
		// remaining views keep their default typeface.
		if (mainHeadline != null && secondHeadline != null) {
			try {
				// set bold font type for headline 1
				Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans_bold.ttf");
				mainHeadline.setTypeface(font);
				font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
				secondHeadline.setTypeface(font);
				postedTime.setTypeface(font);
			}
			catch (Exception e) {
				// if we cannot load the fonts, use the default
			}
		}
	}

}
