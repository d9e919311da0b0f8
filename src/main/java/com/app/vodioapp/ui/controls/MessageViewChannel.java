/*
 * Message cell for channel items. bind sizes the image, shows the item's link text in a font
 * loaded from assets, and makes the button passive. A tap on the cell pauses the active listener
 * and opens AddChannelActivity, passing the item's summary along.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.channel.TitledItemInfo;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

public class MessageViewChannel extends MessageCellView{

	public MessageViewChannel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public MessageViewChannel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MessageViewChannel(Context context)
	{
		super(context);
	}
	
	@Override
	public final boolean bind(ItemInfo p_channel, int height)
	{
		boolean isBound = true;
		
		// Skip rebinding when the same item is already shown
		if ((item == null) || (item.getSubtitle() != p_channel.getSubtitle()))
		{
			isBound = super.bind(p_channel, height);
			
			// The image height comes from the cell's current layout params, not from the height
			// argument, divided by 2.5; for example, 500 px gives an image 200 px tall.
			int halfHeight = (int)(((float)getLayoutParams().height) / 2.5f);
			ImageView bindImage = (ImageView)findViewById(R.id.new_channels_message_imageview);
			bindImage.getLayoutParams().height = halfHeight;
			
			TextView mainSummary = (TextView)findViewById(R.id.new_channels_message_main_text);
			mainSummary.setText(p_channel.getLink());
			// The typeface is created from the asset file again on every rebind.
			Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
			mainSummary.setTypeface(type);
			
			Button button = (Button)findViewById(R.id.new_channels_message_btn);
			button.setText(R.string.message_new_channels_btn_text);
			button.setFocusable(false);
			// With the button neither focusable nor clickable, taps are left to the enclosing
			// cell, which handles them in onClick.
			button.setClickable(false);
		}
		
		return isBound;
	}
	
	@Override
	public void onClick(View arg0)
	{
		MainActivity.pauseActiveListener();
		
		// The cast requires the bound item to be a TitledItemInfo; any other type throws
		// ClassCastException here.
		TitledItemInfo titled = (TitledItemInfo)item;
		
		Intent intent = new Intent(getContext(), AddChannelActivity.class);
		// AddChannelActivity receives the summary under the extra key "bundle".
		intent.putExtra("bundle", titled.getSummary());

    	// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context is not an
    	// Activity.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

}
