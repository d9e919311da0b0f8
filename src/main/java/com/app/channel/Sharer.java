package com.app.channel;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

/**
 * Sharing actions, each returning a boolean. All but canShare take a callback.
 */
public interface Sharer {
	public boolean shareText(String text, ResultListener callback);

	public boolean shareWithTitle(String title, String description,
			ResultListener callback);

	public boolean shareWithImage(String description, String imageDescription,
			String title, String subject, String text, Bitmap bmp,
			ResultListener callback);

	public boolean shareApp(ResultListener callback);

	public boolean shareLink(String link, ResultListener callback);

	public boolean canShare();

}
