package com.app.channel;

import java.util.Date;

import com.app.model.Logger;
import com.app.common.AuthCallback;
import com.app.common.LoadListener;

/**
 * A post about a video: its id, time, text, type, sharer name and a thumbnail load sized by width
 * and height.
 */
public interface VideoInfo extends Logger {

	public int getType();

	public AuthCallback loadThumbnail(int width, int height,
			LoadListener callback);

	public String getText();

	public String getSharerName();

	public Date getTime();

	public String getPath();
}
