/*
 * Callers set the message, icon, duration and optional vertical offset, then call show with an
 * anchor view. show pads whichever of icon and text are visible, caps the text width, measures the
 * content, opens a non-touchable PopupWindow centred or at the offset, and posts HidePopupTask to
 * close it after displayDuration. The popup registers itself with MainActivity's active listener,
 * so onStateChanged keeps paused current, and HidePopupTask reads paused to decide whether to
 * dismiss.
 */
package com.app.vodioapp.ui.popups;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.ActivityState;
import com.app.vodioapp.ui.listeners.ActivityStateListener;
import com.app.vodioapp.ui.listeners.ActivityStateObservable;

//Toast-like popup that shows a message and/or an icon for a limited time.

public final class NotificationPopup implements ActivityStateListener {
	private Context context;
	private LinearLayout contentView;
	private TextView messageView;
	/**
	 * Delay in ms before HidePopupTask runs; it stays 0 unless setDuration is called, so the task
	 * is then posted with no delay.
	 */
	private long displayDuration;
	/**
	 * -1 means centre the popup on screen; any other value is the screen y where the popup's
	 * centre is placed.
	 */
	private int offsetY = -1;
	
	/**
	 * Package-visible so HidePopupTask can read it.
	 */
	boolean paused;
	
	public NotificationPopup(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from( context);
		// Inflated without a parent, which is why show sets the layout params explicitly.
		contentView = ( LinearLayout)inflater.inflate( R.layout.notifiction_popup, null);
		messageView = ( TextView)contentView.findViewById( R.id.notifiction_popup_txt);
		messageView.setTypeface(Typeface.createFromAsset(
		        context.getAssets(), "fonts/droid_sans.ttf"));
	}
	
	public final void setDuration(int durationMillis) {
		displayDuration = durationMillis;
	}
	
	public final void setIcon(Drawable drawable) {
		ImageView imageView = ( ImageView)contentView.findViewById( R.id.notifiction_popup_image);
		imageView.setVisibility( View.VISIBLE);
		imageView.setImageDrawable( drawable);
	}
	
	public final void show(View anchor) {
		// 25 dp side padding and 12 dp top and bottom padding, converted to pixels for this
		// context.
		int padding = 25;
		padding = DisplayUtils.dpToPx(padding, context);
		int paddingTop = DisplayUtils.dpToPx(12, context);
		ImageView imageView = ( ImageView)contentView.findViewById( R.id.notifiction_popup_image);
		TextView textView = ( TextView)contentView.findViewById( R.id.notifiction_popup_txt);
		// With both visible, the text drops its top padding so it sits directly under the icon's
		// bottom padding.
		if (imageView.getVisibility() == View.VISIBLE && textView.getVisibility() == View.VISIBLE) {
			imageView.setPadding(padding, paddingTop, padding, paddingTop);
			textView.setPadding(padding, 0,  padding,paddingTop);
			
		} else if (imageView.getVisibility() == View.VISIBLE) {
			
			imageView.setPadding(padding, paddingTop,  padding,  paddingTop);
		} else if(textView.getVisibility() == View.VISIBLE) {
			
			textView.setPadding(padding, paddingTop,  padding, paddingTop);
		}
		
		View view = anchor.getRootView();
		if(view != null) {
			int width = view.getWidth();
			if(width > 0) {
				// Caps the message at 63% of the root width, e.g. 1080 px gives 680 px; a width of
				// 0 before layout skips the cap.
				messageView.setMaxWidth((int)(width * 0.63));
			}
		}
		contentView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
		// size, which becomes the window size.
		contentView.measure( 0, 0);
		
		// Created with focusable true, then switched to non-focusable and non-touchable so the
		// window takes no input.
		PopupWindow popup = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), true);
		popup.setTouchable( false);
		popup.setFocusable( false);
		popup.setOutsideTouchable( false);
		popup.setBackgroundDrawable( new ColorDrawable());
		popup.setAnimationStyle( R.style.PopupWindowAnimation);
		
		if(offsetY == -1) {
			popup.showAtLocation( anchor, Gravity.CENTER, 0, 0);
		} else {
			// Gravity.TOP with y = offsetY - height / 2 centres the popup on offsetY; e.g. offsetY
			// 400 and height 120 give y 340.
			popup.showAtLocation( anchor, Gravity.TOP, 0, offsetY - (int)((contentView.getMeasuredHeight() / 2.0)));
		}
		
		// The same active listener object is handed to HidePopupTask so it can unregister this
		// popup later.
		ActivityStateObservable activityManager = MainActivity.getActiveListener();
		Handler handler = new Handler();
		activityManager.addObserver(this);
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one, such as the UI thread.
		handler.postDelayed(new HidePopupTask(this, activityManager, this, popup), displayDuration);
		activityManager.addObserver(this);
	}
	
	public final void setMessageRes(int messageResId) {
		setMessage(context.getString(messageResId));
	}
	
	public final void setMessage(String message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}
	
	public final void setOffsetY(int offset) {
		offsetY = offset;
	}

	//Tracks whether the hosting activity is currently active.
	@Override
	public final void onStateChanged(ActivityState state){
		switch(state) {
		case ACTIVITY_STATE_ACTIVE: 
			paused = false;
			break;
		case ACTIVITY_STATE_INACTIVE:
			paused = true;
			break;
		// ACTIVITY_STATE_UNKNOWN leaves paused unchanged.
		default:
			break;
		}
	}
}
