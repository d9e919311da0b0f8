/*
 * Shows a header line built from a formatted string resource and the channel name, and turns touch
 * gestures into LifecycleListener calls. onFinishInflate creates the GestureDetector and applies
 * the bundled font. onTouchEvent then feeds every event to that detector, which calls back into
 * this class. A tap calls onStart, an upward scroll or fling calls onStop, and a downward fling
 * calls onDestroy; each call is skipped while no listener is set.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.LifecycleListener;

public class VideoViewChannelStripHeader extends RelativeLayout implements GestureDetector.OnGestureListener
{
	private GestureDetector gestureDetector; 
	/**
	 * May stay null; every callback that uses it checks for null first.
	 */
	private LifecycleListener listener;

	public VideoViewChannelStripHeader(Context context) {
		super(context);
	}
	
	public VideoViewChannelStripHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewChannelStripHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setListener(LifecycleListener listener)
	{
		this.listener = listener;
	}
	
	public final void setChannelName(String name)
	{
		TextView header = (TextView)this.findViewById(R.id.video_view_channel_strip_header_text_view);
		// The string resource serves as the format pattern, and name is its only argument.
		String text = String.format(this.getContext().getString(R.string.video_view_more_videos), name);
		header.setText(text);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event makes GestureDetector keep tracking the gesture, so
		// the fling, scroll and tap callbacks below can fire.
		return true;
	}

	@Override
	protected void onFinishInflate() {
		this.gestureDetector = new GestureDetector(this.getContext(), this);
		
		Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
		TextView title = (TextView) this.findViewById(R.id.video_view_channel_strip_header_text_view);
		title.setTypeface(font);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// Only flings that are more vertical than horizontal and faster than 100 px/s act: up
		// stops, down destroys. Other flings return false and stay unconsumed.
		if(Math.abs(velocityY) > Math.abs(velocityX))
		{
			if(velocityY < -100)
			{
				if(this.listener != null)
					this.listener.onStop();
				return true;
			}
			else  if(velocityY > 100)
			{
				if(this.listener != null)
					this.listener.onDestroy();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		// distanceY is the previous Y minus the current Y, so a value above 5 px is an upward
		// step. Every mostly vertical upward step past that threshold calls onStop again, so one
		// drag can call it several times.
		if(Math.abs(distanceY) > Math.abs(distanceX))
		{
			if (distanceY > 5 )
			{
				if(this.listener != null)
					this.listener.onStop();
			}
		}
		// Returns false even when onStop was called, so the detector reports these move events as
		// unconsumed.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		// A tap calls onStart but still returns false from this callback.
		if(this.listener != null)
			this.listener.onStart();
		return false;
	}
	@Override public boolean onTouchEvent(MotionEvent event) {
        // The detector's result becomes this view's result; it is true for the down event because
        // onDown returns true.
        return this.gestureDetector.onTouchEvent(event);
    }
}
