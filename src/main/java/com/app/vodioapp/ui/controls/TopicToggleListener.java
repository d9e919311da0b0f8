package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.popups.NotificationPopup;

final class TopicToggleListener implements View.OnClickListener {
	private SelectTopicItem topicItem;

	// anchor view to display popup if needed
	private SelectTopicItem anchor;
	
	TopicToggleListener(SelectTopicItem topic, SelectTopicItem anchor) {
		this.topicItem = topic;
		this.anchor = anchor;
	}
	
	/**
	 * The topic cell is selected. This is used as a button to toggle selection
	 * of the topic */
	@Override
	public final void onClick(View v) {
		// The requested state is the inverse of the current one. It is applied only if the
		// listener accepts it.
		boolean selected = !this.topicItem.item.isSelected();

		// Without a listener, a click does nothing.
		if (this.topicItem.listener != null) {
			if (this.topicItem.listener.accept(
					this.topicItem.item.getItem(), selected)) {
				/* Listener will decide if user can select this item or
				 * not yet */
				this.topicItem.setSelected(selected);
				// done
			} else {
				// display a popup with error message
				NotificationPopup popup = new NotificationPopup(topicItem.getContext());
				// A rejected toggle leaves the selection unchanged and shows the limit message
				// anchored to anchor.
				popup.setMessageRes(R.string.select_topic_up_to_5_topics);
				popup.setDuration(2000);
				popup.show(this.anchor);
			}
		}
	}
	
}
