/*
 * Gives a RelativeLayout that calls its Tickable after every size change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.listeners.Tickable;

public class CustomRelativeLayout extends RelativeLayout {

	private Tickable tickable;
	
	public CustomRelativeLayout(Context context) {
		super(context);
	}
	
	public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public CustomRelativeLayout(Context context, AttributeSet attributeSet, int controlId) {
		super(context, attributeSet, controlId);
	}
	
	public final void setTickable(Tickable tickable) {
		this.tickable = tickable;
	}
	
	/**
	 * onTick runs after super.onSizeChanged, so the new size is already in place; nothing happens
	 * if no Tickable is set.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		if (tickable!=null) {
			tickable.onTick();
		}
	}
	
}
