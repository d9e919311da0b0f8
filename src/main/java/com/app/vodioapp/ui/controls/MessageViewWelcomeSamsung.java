package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.ItemInfo;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;

/**
 * Welcome cell variant without a logo. Tapping finishes the host activity and starts the tutorial.
 */
public class MessageViewWelcomeSamsung extends MessageCellView{

	public MessageViewWelcomeSamsung(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public MessageViewWelcomeSamsung(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MessageViewWelcomeSamsung(Context context)
	{
		super(context);
	}
	
	@Override
	public final boolean bind(ItemInfo p_channel, int height)
	{
		boolean isBound = true;
		
		// Rebinding is skipped when the shown subtitle is the same reference as the new one.
		if ((item == null) || (item.getSubtitle() != p_channel.getSubtitle()))
		{
			isBound = super.bind(p_channel, height);
			
			TextView welcomeText = (TextView)findViewById(R.id.welcome_samsung_textview);
			Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/pacifico.ttf");
			welcomeText.setTypeface(type);
			
			Typeface typeLight = Typeface.createFromAsset(getContext().getAssets(),"fonts/droid_sans.ttf");
			TextView mainSummary = (TextView)findViewById(R.id.welcome_samsung_main_textview);
			mainSummary.setTypeface(typeLight);
			
			// Above 400 dp, the title is 35 dp and the body 18 dp. Otherwise they are 25 dp and 12
			// dp.
			if (DisplayUtils.pxToDp(height, getContext()) > 400)
			{
				welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
				mainSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			else
			{
				welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				mainSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			}	

			Button button = (Button)findViewById(R.id.take_a_tour_btn);
			// The button keeps its default focusability. Setting the listener makes it clickable.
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
