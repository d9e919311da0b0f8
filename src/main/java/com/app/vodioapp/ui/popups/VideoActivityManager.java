/*
 * Keeps a list of ActivityStateListener observers and broadcasts states to them, and adds two
 * static helpers for the video UI. activateAll and resumeAll send ACTIVITY_STATE_ACTIVE, while
 * deactivateAll, pauseAll and stopAll all send ACTIVITY_STATE_INACTIVE, so listeners cannot tell
 * those three apart. showShareChooser either shares straight away through ShareResultListener or
 * shows a two-button share dialog, depending on the account id. updateFavoriteFeedback syncs a
 * toggle button with the video's activity and shows a NotificationPopup describing the change.
 */
package com.app.vodioapp.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.channel.VideoActivityType;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.ActivityStateListener;
import com.app.vodioapp.ui.listeners.ActivityState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoActivityManager {
	/**
	 * Raw list; each broadcast casts its elements to ActivityStateListener, and addObserver only
	 * accepts that type.
	 */
	private List observers;
	
	{
		observers = new ArrayList<>();
	}
	
	// Removes every occurrence of the listener, restarting the scan after each removal.
	public final void removeObserver(ActivityStateListener listener) {
		boolean match;
		do {
			match = false;
			Iterator iterator = observers.iterator();
			while (iterator.hasNext()) {
				if (((ActivityStateListener) iterator.next()).equals(listener)) {
					// remove drops the first element equal to the listener; the break leaves the
					// now-stale iterator before it is used again, and the outer loop rescans.
					// Example: [a, b, a] takes two removals and a third clean pass.
					observers.remove(listener);
					match = true;
					break;
				}
			}
		} while (match);
	}
	
	public final void addObserver(ActivityStateListener listener) {
		// Null listeners are ignored; duplicates are kept, so a listener added twice is notified
		// twice per broadcast.
		if(observers != null && listener != null) {
			observers.add(listener);
		}
	}
	
	public final void deactivateAll() {
		// The notification runs in the for-update clause and the body is empty; a listener that
		// adds or removes observers during the broadcast makes the iterator throw
		// ConcurrentModificationException.
		for (Iterator<ActivityStateListener> iterator = observers.iterator(); iterator.hasNext();
			((ActivityStateListener)iterator.next()).onStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE))
			;
	}
	
	public final void activateAll() {
		for (Iterator<ActivityStateListener> iterator = observers.iterator(); iterator.hasNext();
			((ActivityStateListener)iterator.next()).onStateChanged(ActivityState.ACTIVITY_STATE_ACTIVE))
			;
	}
	
	public final void pauseAll() {
		for (Iterator<ActivityStateListener> iterator = observers.iterator(); iterator.hasNext();
			((ActivityStateListener)iterator.next()).onStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE))
			;
	}
	
	public final void stopAll() {
		for (Iterator<ActivityStateListener> iterator = observers.iterator(); iterator.hasNext();
			((ActivityStateListener)iterator.next()).onStateChanged(ActivityState.ACTIVITY_STATE_INACTIVE))
			;
	}
	
	public final void resumeAll() {
		for (Iterator<ActivityStateListener> iterator = observers.iterator(); iterator.hasNext();
			((ActivityStateListener)iterator.next()).onStateChanged(ActivityState.ACTIVITY_STATE_ACTIVE))
			;
	}
	
	public static void showShareChooser(final Context context, final VideoCell video)	{		
		// Any account id other than vodio shares directly: isFavorite is given a
		// ShareResultListener, which builds the share when called with a URL String. A null
		// account id throws here.
		if (!AccountManager.getInstance().getAccountId().equals("vodio"))
		{			
			video.getChannel().isFavorite(new ShareResultListener(video, context));
		}
		else
		{
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
	                "fonts/droid_sans.ttf");
			
			 final Dialog dialog2 = new Dialog(context,
		                android.R.style.Theme_Translucent_NoTitleBar);
			 dialog2.setContentView(R.layout.share_choice_dialog_layout);
			 
			 // Tapping the root layout dismisses the dialog, and setCanceledOnTouchOutside also
			 // closes it on touches outside the content.
			 dialog2.findViewById(R.id.share_choice_dialog_layout_root).setOnClickListener(new DismissOnClickListener(dialog2));
			 
			 Button otherAppsBtn = (Button)dialog2.findViewById(R.id.share_cohice_dialog_other_apps);			 
			 
			 otherAppsBtn.setTypeface(typeFace);
			 
			 dialog2.setCanceledOnTouchOutside(true);
			 // Every dismissal, whatever caused it, resumes MainActivity's active listener through
			 // DialogDismissListener.
			 dialog2.setOnDismissListener(new DialogDismissListener());
			 
			 otherAppsBtn.setOnClickListener(new ShareOtherAppsClickListener(dialog2, context, video));
			 
			 Button shareLinkBtn = (Button)dialog2.findViewById(R.id.share_cohice_dialog_link);
			 shareLinkBtn.setTypeface(typeFace);
			 
			 shareLinkBtn.setOnClickListener(new ShareLinkClickListener(context, video, dialog2));
			 
			 dialog2.show();
		}
	}	
	
	public static void updateFavoriteFeedback(final VideoActivityType activity, ToggleButton button, final VideoCell video, final View view) {					
		// icon stays 0 for any other activity type, and message stays null when a thumbs activity
		// is off, so no popup appears then; the favorite type shows a popup both when added and
		// when removed.
		int icon = 0;
		boolean isOn = video.hasActivity(activity);
		String message = null;
		if(activity == VideoActivityType.ACTIVITY_FAVORITE) {
			icon = R.drawable.video_notification_watchlater;
			if (isOn) {
				message = view.getContext().getResources().getString(R.string.popup_notification_add_to_watchlater);
			} else {
				message = view.getContext().getResources().getString(R.string.popup_notification_removed_from_watchlater);
			}
		} else if (activity == VideoActivityType.ACTIVITY_THUMBSUP) {
			icon = R.drawable.video_notification_thumb_up;
			if (isOn) {
				message = view.getContext().getResources().getString(R.string.popup_notification_thumb_up);
			} 
		} else if (activity == VideoActivityType.ACTIVITY_THUMBSDOWN) {
			icon = R.drawable.video_notification_thumb_down;
			if (isOn) {
				message = view.getContext().getString(R.string.popup_notification_thumb_down);
			}
		}

		// A null button skips the toggle sync; the popup still shows.
		if (button != null) {
			button.setChecked(isOn);
		}
		
		if(message != null && icon != 0) {
			final NotificationPopup popup = new NotificationPopup( view.getContext());
			popup.setMessage(message);
			popup.setIcon( view.getContext().getResources().getDrawable(icon));
			// Shown for 1500 ms on view's window, centred because no offset is set.
			popup.setDuration(1500);
			popup.show(view);
		}
	}
	
	
}
