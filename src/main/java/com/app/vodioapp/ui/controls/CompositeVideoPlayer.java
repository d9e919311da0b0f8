/*
 * Wraps three concrete players, for casting, web playback and MP4, behind one PlaylistController,
 * hosting whichever is in use as a child view. prepare first releases the current player, stores
 * the video, then builds a new player and forwards the video to it. While a cast session is
 * active, it builds the cast player. Otherwise it builds the web player for qualifying videos when
 * the config prefers it, and the MP4 player in every other case. Playback listeners and the HD
 * flag are kept here and applied to each new player, so they outlive player swaps. accept switches
 * to the MP4 player after errors, and cast route and session callbacks rebuild the player for the
 * stored video.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.channel.Playable;
import com.app.vodioapp.ui.app.CastListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CompositeVideoPlayer extends RelativeLayout implements CastListener, SelectionFilter, PlaylistController {
	
	/**
	 * Read once, when the view is constructed.
	 */
	private boolean preferWebPlayer = AccountManager.getInstance().getConfig().isWebPlayerEnabled();
	
	/**
	 * The player that all calls are forwarded to, or null when none is prepared; it points at the
	 * same object as one of the three fields below.
	 */
	private PlaylistController currentPlayer = null;
	
	private WebVideoPlayer webPlayer = null;
	
	private VideoPlayer videoPlayer = null;
	
	private CastVideoPlayer castPlayer = null;
	
	private Playable currentVideo = null;
	
	/**
	 * Holds PlaybackListenerWrapper instances rather than the raw listeners;
	 * removePlaybackListener finds a wrapper by comparing its delegate by identity.
	 */
	private Set listeners = null;
	
	/**
	 * Stores the last setHdEnabled value so it can be reapplied to every newly created player.
	 */
	private boolean hdEnabled = false;
	
	public CompositeVideoPlayer(Context context) {
		super(context);
		this.initListeners();
	}
	
	public CompositeVideoPlayer(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.initListeners();
	}
	
	public CompositeVideoPlayer(Context context, AttributeSet attributeSet, int controlId) {
		super(context, attributeSet, controlId);
		this.initListeners();
	}
	
	private void initListeners() {
		try {
			listeners = new HashSet();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Registers every stored wrapper on the newly created player; returns false only when there is
	 * no player, and callers ignore the result.
	 */
	private boolean attachListeners() {
		if (currentPlayer==null) {
			return false;
		}
		Iterator iterator = listeners.iterator();
		
		while (iterator.hasNext()) {
			PlaybackListenerWrapper wrapper = (PlaybackListenerWrapper) iterator.next();
			currentPlayer.addPlaybackListener(wrapper);
		}
		
		return true;
	}
	
	/**
	 * Listeners and the HD flag are applied before the video is handed over through prepare.
	 */
	private boolean prepareWebPlayer() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		// The player is inflated without a parent, then added to this layout before it becomes
		// current.
		webPlayer = (WebVideoPlayer) inflater.inflate(R.layout.control_web_video_player, null);
		this.addView(webPlayer);
		currentPlayer = webPlayer;
		
		this.attachListeners();
		(currentPlayer).setHdEnabled(hdEnabled);
		return currentPlayer.prepare(currentVideo);
	}
	
	/**
	 * Follows the same order as prepareWebPlayer: add the view, make it current, attach listeners,
	 * apply HD, then prepare.
	 */
	private boolean prepareMp4Player() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        
        new StringBuilder("PrepareMp4 - ").append(String.valueOf(currentPlayer));
        
		videoPlayer = (VideoPlayer) inflater.inflate(R.layout.control_video_player, null);
		this.addView(videoPlayer);
		currentPlayer = videoPlayer;
		
		this.attachListeners();
		(currentPlayer).setHdEnabled(hdEnabled);
		return currentPlayer.prepare(currentVideo);
	}
	
	@Override
	public final boolean addPlaybackListener(PlaybackListener listener) {
		new StringBuilder("AddListner").append(String.valueOf(listener));
		
		PlaybackListenerWrapper wrapper = new PlaybackListenerWrapper(listener, this);
		if (currentPlayer!=null) {				
			currentPlayer.addPlaybackListener(wrapper);
		}
		
		return listeners.add(wrapper);
	}
	
	@Override
	public final boolean removePlaybackListener(PlaybackListener listener) {
		new StringBuilder("RemoveListner").append(String.valueOf(listener));
		
		PlaybackListenerWrapper wrapper = null;
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			PlaybackListenerWrapper candidate = (PlaybackListenerWrapper) iterator.next();
			if (listener==candidate.delegate) {
				wrapper = candidate;
				break;
			}
		}
		
		if (wrapper!=null) {
			listeners.remove(wrapper);
		}
		
		if (currentPlayer!=null) {
			currentPlayer.removePlaybackListener(wrapper);
		}
		
		return true;
	}
	
	/**
	 * The size is not stored, so a player created later does not receive it.
	 */
	@Override
	public final boolean setSize(int width, int height) {
		new StringBuilder("SetSize - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			currentPlayer.setSize(width, height);
		}
		return true;
	}
	
	/**
	 * A cast player is dropped first, whatever the code, and the MP4 player is prepared for the
	 * same video. Otherwise only code 3 replaces a web player with the MP4 player. It returns
	 * false in both of those branches, including code 3 with no web player, and true for every
	 * other code.
	 */
	@Override
	public final boolean accept(int errorCode) {
		boolean result = false;
		new StringBuilder("NotifyError - ").append(String.valueOf(currentPlayer));
		
		if (castPlayer!=null) {
			castPlayer.release();
			this.removeView(castPlayer);
			castPlayer = null;
			currentPlayer = null;
			this.prepareMp4Player();
			
		} else if (errorCode==3) {
			// fall back from the web player to the MP4 player
			if (webPlayer!=null) {
				webPlayer.release();
				this.removeView(webPlayer);
				webPlayer = null;
				currentPlayer = null;
				this.prepareMp4Player();
			}
			
		} else {
			result = true;
		}
		
		return result;
	}
	
	@Override
	public final boolean prepare(Playable video) {
		new StringBuilder("Prepare - ").append(String.valueOf(currentPlayer));
		
		// Releasing first removes the previous player's view, so at most one player view comes
		// from this method.
		this.release();
		
		boolean canPlay = false;
		
		// The video is stored before a player is chosen, so accept and the cast callbacks can
		// prepare it again later.
		this.currentVideo = video;
		
		if (VodioApplication.getCastContext().isCasting()) {
			new StringBuilder("PrepareCast - ").append(String.valueOf(currentPlayer));
			
	        LayoutInflater inflater = LayoutInflater.from(getContext());
			castPlayer = (CastVideoPlayer) inflater.inflate(R.layout.control_cast_video_player, null);
			this.addView(castPlayer);
			currentPlayer = castPlayer;
			
			this.attachListeners();
			(currentPlayer).setHdEnabled(hdEnabled);
			
			canPlay = currentPlayer.prepare(currentVideo);
			
		} else {
			// A video gets the web player only when getDuration() equals 4 and preferWebPlayer is
			// set; every other video gets the MP4 player.
			if (currentVideo.getDuration()==4) {
				if (preferWebPlayer) {
					canPlay = this.prepareWebPlayer();
					
				} else {
					canPlay = this.prepareMp4Player();
				}
				
			} else {
				canPlay = this.prepareMp4Player();
			}
		}
		
		return canPlay;
	}
	
	@Override
	public final void onVolumeChanged(double volume, boolean muted) {
	}

	@Override
	public final void onRouteAdded() {
	}

	@Override
	public final void onRouteRemoved() {
	}

	/**
	 * Rebuilds the player for the same video. prepare releases again, which only clears the
	 * already null currentPlayer.
	 */
	@Override
	public final void onRouteChangeSettled() {
		this.release();
		this.prepare(currentVideo);
	}
	
	@Override
	public final void onSessionStarted() {
	}

	/**
	 * Rebuilds the player for the stored video; prepare reads the cast state at that moment to
	 * choose which player to build.
	 */
	@Override
	public final void onSessionEnding() {
		this.release();
		this.prepare(currentVideo);
	}

	/**
	 * Registers for cast callbacks only while attached to a window and drops them on detach;
	 * exceptions in both steps are ignored.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			VodioApplication.addListener(this);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			VodioApplication.removeListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Left empty, without a call to super.
	 */
	@Override
	protected void onFinishInflate() {
	}
	
	@Override
	public final void pause() {
		new StringBuilder("Pause - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			currentPlayer.pause();
		}
	}

	@Override
	public final void play() {
		new StringBuilder("Play - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			currentPlayer.play();
		}
	}

	@Override
	public final void seekTo(float position, boolean pause) {
		new StringBuilder("Seek - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			currentPlayer.seekTo(position, pause);
		}
	}

	@Override
	public final int getVideoWidth() {
		new StringBuilder("getVideoWidth - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.getVideoWidth();
		}
		return 0;
	}

	@Override
	public final int getVideoHeight() {
		new StringBuilder("getVideoHeight - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.getVideoHeight();
		}
		return 0;
	}

	/**
	 * The flag is stored even when no player exists, so prepare can apply it to the next player.
	 */
	@Override
	public final void setHdEnabled(boolean hdEnabled) {
		new StringBuilder("setHD - ").append(String.valueOf(currentPlayer));
		
		this.hdEnabled = hdEnabled;
		
		if (currentPlayer!=null) {
			currentPlayer.setHdEnabled(hdEnabled);
		}
	}

	@Override
	public final boolean isRemote() {
		new StringBuilder("isRemote - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.isRemote();
		}
		return false;
	}

	@Override
	public final boolean isPrepared() {
		new StringBuilder("isReady - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.isPrepared();
		}
		return false;
	}

	@Override
	public final boolean isPlaying() {
		new StringBuilder("isPlaying - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.isPlaying();
		}
		return false;
	}
	
	/**
	 * After releasing currentPlayer, it also releases the matching concrete field and removes its
	 * view. Fields are checked in the order MP4, web, cast, and only the first non-null one is
	 * handled.
	 */
	@Override
	public final void release() {
		new StringBuilder("reset - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			currentPlayer.release();
			
			if (videoPlayer!=null) {
				videoPlayer.release();
				this.removeView(videoPlayer);
				videoPlayer = null;
				
			} else if (webPlayer!=null) {
				webPlayer.release();
				this.removeView(webPlayer);
				webPlayer = null;
				
			} else if (castPlayer!=null) {
				castPlayer.release();
				this.removeView(castPlayer);
				castPlayer = null;
			}
		}
		
		// Cleared in every case, so forwarding calls become no-ops until the next prepare.
		currentPlayer = null;
	}

	@Override
	public final int getDurationMs() {
		new StringBuilder("getDuration - ").append(String.valueOf(currentPlayer));
		
		if (currentPlayer!=null) {
			return currentPlayer.getDurationMs();
		}
		
		// Reports 0 when no player is prepared.
		return 0;
	}
	
}
