package com.app.channel;

import java.util.List;

import com.app.channel.http.AdConfig;
import com.app.common.ResultListener;

/**
 * Media, activity flags, shelf items and social account connections behind one interface. Most
 * operations return a boolean and report through a ResultListener when one is given.
 */
public interface MediaService {
	public boolean isSupported(int mediatype);

	public boolean refresh(ResultListener listener);

	public boolean deleteMedia(Media media, ResultListener listener);

	public boolean hasFlag(ActivityFlag flag);

	public boolean clearFlag(ActivityFlag flag);

	public boolean saveItem(VideoItem2 video, Media media, ResultListener listener);

	public SocialAccount findTarget(String hint, AccountType type);

	public List getEntries();

	public boolean loadType(int mediatype, ResultListener listener);

	public boolean isReady();

	public void reset();

	public Streamable findShelfItem(Media media);

	public void clear();

	public boolean loadMedia(Media media, ResultListener listener);

	public boolean removeMedia(Media media);

	public boolean isConnected(AccountType type);

	public boolean loadTarget(String hint, AccountType type, ResultListener listener);

	public boolean connect(AccountType type, ResultListener listener);

	public boolean setActivity(VideoItem2 video, VideoInfo info, VideoActivity2 item, boolean flag);

	public boolean setProgress(VideoItem2 video, float progress, ResultListener listener);

	/**
	 * Two share overloads: this one has six arguments ending in a listener, and the other takes
	 * five strings and no listener.
	 */
	public boolean share(String id, String text, String image,
			String description, String imageDescription, ResultListener listener);

	public boolean shareTo(List resources, ResultListener listener);

	public String getLabel();

	public List getList();

	public ChannelList getBundle();
	
	public AccountProvider getType();
	
	public Streamable getFirst();
	
	public boolean share(String title, String text, String link, String image, String linkName);
	
	public AdConfig getClient();
	
	public boolean isEmpty();
}
