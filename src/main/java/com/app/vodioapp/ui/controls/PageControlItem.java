/*
 * Single dot of the page indicator; markSelected switches its image between the selected and
 * normal pager drawables, and PageControl calls it on every selection change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.android_news.R;

public class PageControlItem extends ImageView
{
	public PageControlItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public PageControlItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PageControlItem(Context context)
	{
		super(context);
	}
	
	public final void markSelected(boolean selected)
	{
		setImageResource(selected ? R.drawable.pager_selected : R.drawable.pager_normal);
	}
}
