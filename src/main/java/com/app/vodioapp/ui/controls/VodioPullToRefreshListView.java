/*
 * Subclass of q whose override of a takes the object that super.a builds for the given mode and
 * attributes, sets its background to black, and returns it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.c.a.a.i;
import com.c.a.a.j;
import com.c.a.a.q;
import com.c.a.a.a.f;

public class VodioPullToRefreshListView extends q
{

	public VodioPullToRefreshListView(Context context)
	{
		super(context);
	}
	
	public VodioPullToRefreshListView(Context context, j mode) 
	{
		super(context, mode);
	}
	
	public VodioPullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public VodioPullToRefreshListView(Context context, j mode, i style) 
	{
		super(context, mode, style);
	}
	
	@Override
	protected final f a(Context context, j mode, TypedArray attributes)
	{
		// The parent builds the object first, and only its background color is changed here.
		f retval = super.a(context, mode, attributes);
		retval.setBackgroundColor(Color.BLACK);
		return retval;
	}
}
