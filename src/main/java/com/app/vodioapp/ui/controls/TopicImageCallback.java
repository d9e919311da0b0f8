package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

final class TopicImageCallback implements ResultListener {
	private SelectTopicItem item = null;

	TopicImageCallback(SelectTopicItem item) {
		this.item = item;
	}
	
	@Override
	public final void onSuccess(Object result) {
		// render the image
		Bitmap icon = (Bitmap) result;
		// The bitmap is kept in item.icon as well as being shown in iconView.
		this.item.icon = icon;
		this.item.iconView.setImageBitmap(icon);
	}

	@Override
	public final void onFailure(Throwable t) {
		// Show the default image (already in the icon view)
	}
	
}
