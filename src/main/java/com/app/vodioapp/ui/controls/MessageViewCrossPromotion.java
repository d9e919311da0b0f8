/*
 * Message cell promoting another app. bind shows the item's thumbnail value as text and creates a
 * TargetBitmapLoader aimed at this view, and that loader hands images back through setBitmap.
 * Before a new loader is made, the previous one is cut loose by nulling its target and the image
 * is cleared, so a recycled cell starts blank. A tap opens a store URL built from the item's
 * Android id.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.channel.Thumbnailable;
import com.app.vodioapp.ui.activities.MainActivity;

public class MessageViewCrossPromotion extends MessageCellView implements BitmapTarget
{
	private TargetBitmapLoader thumbnailLoader = null;
	
	public MessageViewCrossPromotion(Context context)
	{
		super(context);
	}
	
	public MessageViewCrossPromotion(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MessageViewCrossPromotion(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * BitmapTarget callback; it writes the delivered bitmap straight into the thumbnail ImageView.
	 */
	@Override
	public final void setBitmap(Bitmap p_bitmap)
	{
		((ImageView)findViewById(R.id.message_thumbnail)).setImageBitmap(p_bitmap);
	}
	
	@Override
	public final boolean bind(ItemInfo p_item, int height)
	{
		boolean isBound = super.bind(p_item, height);		
		
		// The cast requires the item to implement Thumbnailable.
		Thumbnailable thumbItem = (Thumbnailable)p_item;   	
   	
    	TextView textHolder = (TextView)findViewById(R.id.message_description);
    	textHolder.setText(thumbItem.getThumbnail());
    	Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
    	textHolder.setTypeface(type);
    	
    	// On the first bind there is no earlier loader, so nothing is detached or cleared.
    	if (thumbnailLoader != null)
    	{
    		// Detach the previous loader so it no longer delivers to this view
    		thumbnailLoader.target = null;
    		   		
    		((ImageView)findViewById(R.id.message_thumbnail)).setImageBitmap(null);
    	}
    	
    	// Each bind gets a fresh loader with this view as its target.
    	thumbnailLoader = new TargetBitmapLoader(this);
    	
    	return isBound;
	}

	@Override
	public void onClick(View arg0)
	{
		MainActivity.pauseActiveListener();
		
		String androidID = ((Thumbnailable)item).getAndroidId();
		// If the item has no Android id, the tap does nothing.
		if (androidID != null)
		{
			// Any exception from formatting, parsing or startActivity is swallowed, so a missing
			// market handler leaves the tap silently without effect.
			try
			{				
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(String.format(getContext().getString(R.string.appirator_market_url),androidID))));			
			}
			catch (Exception ex) { }
		}
	}
}
