/*
 * A badge that shows a number stored in the app's default SharedPreferences, under a key taken
 * from an XML attribute. On construction it inflates control_badge into itself, reads the key,
 * draws the current value and registers for preference changes; a later change to that key redraws
 * it. A value of zero, or no value, hides the badge and cancels the app's status-bar
 * notifications.
 */
package com.app.vodioapp.ui.controls;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.styles.StyleIds;

public class BadgeControl extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

	private String preferenceKey = null;
	public BadgeControl(Context context) {
		super(context);
		init(null);
	}
	
	public BadgeControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BadgeControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * The value is stored as a string and must parse as a decimal int, or parseInt throws
	 * NumberFormatException. A null key or a missing entry counts as 0; any other value, including
	 * a negative one, is shown.
	 */
	private void updateBadge(SharedPreferences sp){
		TextView counter = (TextView) findViewById(R.id.badge_counter);
		ImageView image =(ImageView) findViewById(R.id.badge_background);
		String countAsString;
		
		int counterValue = 0;
		
		if (preferenceKey != null && (countAsString = sp.getString(preferenceKey, null)) != null) {
			counterValue = Integer.parseInt(countAsString);
		}
		
		if (counterValue == 0) {
			counter.setVisibility(GONE);
			image.setVisibility(GONE);
			
			// remove all notifications from top
			NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
		} else {
			counter.setVisibility(VISIBLE);
			image.setVisibility(VISIBLE);
			counter.setText(String.valueOf(counterValue));
		}
	}

	private void init(AttributeSet attrs){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_badge, this);
		
		// The key is the first attribute in StyleIds.attrs. It is null when that attribute is
		// absent, which keeps the badge hidden.
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleIds.attrs);
		preferenceKey = a.getString(0);
		a.recycle();
		 
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		updateBadge(sp);
		
		// Registered after the first draw, so the initial state does not wait for a change event.
		sp.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void finalize() throws Throwable {
		// The listener is removed only when the view is finalized.
		PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.finalize();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Only the configured key triggers a redraw; with no key set, nothing does.
		if (preferenceKey != null && preferenceKey.equals(key)) {
			updateBadge(sp);
		}
	}
}
