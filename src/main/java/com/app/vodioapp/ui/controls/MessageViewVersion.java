/*
 * Message cell announcing a new version. bind follows the channel cell's pattern using the version
 * layout ids, and a tap pauses the active listener and opens a fixed download address with
 * ACTION_VIEW.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.vodioapp.ui.activities.MainActivity;

public class MessageViewVersion extends MessageCellView{

	public MessageViewVersion(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public MessageViewVersion(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MessageViewVersion(Context context)
	{
		super(context);
	}
	
	@Override
	public final boolean bind(ItemInfo p_channel, int height)
	{
		boolean isBound = true;
		
		// Subtitles are compared by reference with !=, so only the identical String object skips
		// the rebind.
		if ((item == null) || (item.getSubtitle() != p_channel.getSubtitle()))
		{
			isBound = super.bind(p_channel, height);

			// The image height is the layout params height divided by 2.5; for example, 400 px
			// gives 160.
			int halfHeight = (int)(((float)getLayoutParams().height) / 2.5f);
			ImageView bindImage = (ImageView)findViewById(R.id.new_version_message_imageview);
			bindImage.getLayoutParams().height = halfHeight;
			
			TextView mainSummary = (TextView)findViewById(R.id.new_version_message_main_text);
			mainSummary.setText(p_channel.getLink());
			Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
			mainSummary.setTypeface(type);
			
			Button button = (Button)findViewById(R.id.new_version_message_btn);
			button.setText(R.string.message_new_version_btn_text);
			button.setFocusable(false);
			// The button is made passive so the cell's own onClick handles taps.
			button.setClickable(false);
		}
		
		return isBound;
	}

	@Override
	public void onClick(View arg0)
	{
		MainActivity.pauseActiveListener();
		
		// No FLAG_ACTIVITY_NEW_TASK is added here, so this start relies on the view's context
		// being an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example"));
		getContext().startActivity(intent);	
	}

}
