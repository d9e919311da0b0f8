package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;

/**
 * Welcome message cell. Tapping finishes the hosting activity and starts the tutorial.
 */
public class MessageViewWelcom extends MessageCellView{

	public MessageViewWelcom(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public MessageViewWelcom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MessageViewWelcom(Context context)
	{
		super(context);
	}
	
	@Override
	public final boolean bind(ItemInfo p_channel, int height)
	{
		boolean isBound = true;
		
		if ((item == null) || (item.getSubtitle() != p_channel.getSubtitle()))
		{
			isBound = super.bind(p_channel, height);
			
			TextView welcomeText = (TextView)findViewById(R.id.welcome_to_textview);
			// The title uses pacifico and the body droid_sans. Both are loaded from assets on
			// every rebind.
			Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/pacifico.ttf");
			welcomeText.setTypeface(type);
			
			Typeface typeLight = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
			TextView mainSummary = (TextView)findViewById(R.id.welcome_message_main_text);
			mainSummary.setTypeface(typeLight);
			
			ImageView logoImage = (ImageView)findViewById(R.id.welcome_message_logo_imageview);
			
			// Above 400 dp, the title is 35 dp and the body 18 dp. Otherwise they are 25 dp and 12
			// dp. The logo is the same either way.
			if (DisplayUtils.pxToDp(height, getContext()) > 400)
			{
				welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
				mainSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				logoImage.setImageResource(R.drawable.logo_white);
			}
			else
			{
				welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				mainSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				logoImage.setImageResource(R.drawable.logo_white);
			}			

			Button button = (Button)findViewById(R.id.take_a_tour_btn);
			// Order matters here. setOnClickListener below makes the button clickable again, so
			// taps on it still reach this cell's onClick.
			button.setFocusable(false);
			button.setClickable(false);
			button.setOnClickListener(this);
			button.setText(getResources().getString(R.string.take_a_tour));
		}
		
		return isBound;
	}

	@Override
	public void onClick(View arg0)
	{
		((Activity)getContext()).finish();
		MainActivity.getTutorialState().start();
	}

}
