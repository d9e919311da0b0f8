package com.app.channel;

import java.util.List;

import com.app.channel.config.AdConfig;
import com.app.common.ResultListener;

/**
 * The logged-in account: channels, activity flags, messages, badge, feedback and social account
 * connections behind one interface. Most operations return a boolean and report through a
 * ResultListener when one is given.
 */
public interface MediaService {
	public boolean zeroBadge(int count);

	public boolean fetchMessages(ResultListener listener);

	public boolean removeChannelAsync(Media media, ResultListener listener);

	public boolean savePersonalItem(VideoActivityListener listener);

	public boolean removePersonalItem(VideoActivityListener listener);

	public boolean setWatchedVideoAsync(Playable video, Media media, ResultListener listener);

	public SocialAccount findTarget(String token, AccountType type);

	public List getEntries();

	public boolean checkBadge(int badge, ResultListener listener);

	public boolean isReady();

	public void reset();

	public Streamable addChannel(Media media);

	public void invalidateMessages();

	public boolean addChannelAsync(Media media, ResultListener listener);

	public boolean removeChannel(Media media);

	public boolean removeAccount(AccountType type);

	public boolean addAccountAsync(String token, AccountType type, ResultListener listener);

	public boolean removeAccountAsync(AccountType type, ResultListener listener);

	public boolean dispatchActivity(Playable video, VideoInfo info, VideoActivityType activity, boolean value);

	public boolean recordProgressAsync(Playable video, float progress, ResultListener listener);

	/**
	 * Two feedback calls: this one has six arguments ending in a listener, and the other takes
	 * five strings and no listener.
	 */
	public boolean sendFeedbackAsync(String type, String emailAddress, String description,
			String rate, String extra, ResultListener listener);

	public boolean saveOrderAsync(List accounts, ResultListener listener);

	public String getLabel();

	public List getList();

	public ChannelList getBundle();
	
	public AccountProvider getType();
	
	public Streamable getFirst();
	
	public boolean sendFeedback(String type, String emailAddress, String description, String rate, String extra);
	
	public AdConfig getClient();
	
	public boolean isEmpty();

	public String getPendingMessage();
}
