/*
 * Drives video playback on a cast device while offering the same controller interface as a local
 * player. prepare stores the Playable and gives it two callbacks. selectAndPlayQuality picks one
 * MediaFormat from qualities and hands its URL to loadMedia, which builds cast metadata from the
 * Playable and starts the remote load at savedPosition. playerState, duration and the fractional
 * positions are shared by all of these paths, and duration counts seconds. A one-second
 * ProgressTimerTask runs from onSessionStarted or a live seek until the view detaches, and every
 * exception from the remote player is swallowed.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.app.channel.MediaFormat;
import com.app.channel.Playable;
import com.app.vodioapp.ui.app.CastListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class CastVideoPlayer extends RelativeLayout implements CastListener, PlaylistController {
	/**
	 * Length in seconds, copied from the Playable's getSequence after a load; getDurationMs scales
	 * it by 1000.
	 */
	int duration;
	/**
	 * Position as a fraction of duration, as the millisecond arithmetic in seekTo treats it.
	 */
	float currentPosition;

    CastPlayerState playerState;

	com.google.c.a.a.i remotePlayer;
	
	Set<PlaybackListener> listeners;
	Handler handler;
	private Playable mediaManager;
	
	private boolean highQualityEnabled;
	private Timer timer;
	private ProgressTimerTask timerTask;
	private int mediaState;
	
	/**
	 * Fraction to resume from on the next loadMedia; setHdEnabled fills it, and only a load that
	 * does not throw resets it to 0.
	 */
	private float savedPosition;
	/**
	 * Raw list whose entries selectAndPlayQuality casts to MediaFormat; while it is null,
	 * selectAndPlayQuality does nothing.
	 */
	List qualities;

	
	public CastVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CastVideoPlayer(Context context) {
		super(context);
		init();
	}

	public CastVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		highQualityEnabled = false;
		mediaManager = null;
		savedPosition = 0;
		qualities = null;
		// The remote player is fetched once, at construction, from the application; every playback
		// call below goes through this one reference.
		remotePlayer = VodioApplication.getCastContext();
		playerState = CastPlayerState.UNKNOWN;
		duration = 0;
		currentPosition = 0;

		try {
			listeners = new HashSet();
		}
		catch (Exception e) {
		}
	}

	@Override
	public final boolean isPrepared() {
		return true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach lets session callbacks such as onSessionStarted reach this view;
		// onDetachedFromWindow unregisters and stops the timer so no task outlives the view.
		VodioApplication.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		VodioApplication.removeListener(this);
		stopTimer();
	}

	@Override
	protected void onFinishInflate() {
		stopTimer();
		handler = new Handler();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final boolean prepare(Playable video) {
		boolean result = false;
		if (video != null) {
            // The state changes before the callbacks are handed out, so any of them that runs
            // during the call sees PREPARING_MEDIA; a null video returns false and leaves the
            // state as it was.
            this.playerState = CastPlayerState.PREPARING_MEDIA;

			mediaManager = video;
			mediaManager.isAvailable(new ThumbnailCallback(this));

			PlayerDataCallback callback = new PlayerDataCallback(this);
			mediaManager.isShareable(callback);

			result = true;
		}

		return result;
	}

	@Override
	public final boolean addPlaybackListener(PlaybackListener controller) {
		return this.listeners.add(controller);
	}

	@Override
	public final boolean removePlaybackListener(PlaybackListener controller) {
		return this.listeners.remove(controller);
	}

	/**
	 * Precondition: prepare has set mediaManager, because its title and image URL are read
	 * without a null check. Returns true for any non-null URL, even when the remote load throws.
	 */
	private boolean loadMedia(String url) {
		boolean result = false;
		if (url != null) {
			this.duration = 0;
			this.currentPosition = 0;
            playerState = CastPlayerState.PREPARING;

			MediaMetadata metadata = new MediaMetadata(1);
			metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", "");
			metadata.putString("com.google.android.gms.cast.metadata.TITLE", mediaManager.getTitle());
			metadata.putString("com.google.android.gms.cast.metadata.STUDIO", "");
			metadata.addImage(new WebImage(Uri.parse(mediaManager.getImageUrl())));

	        MediaInfo mediaInfo = new MediaInfo.Builder(url)
	            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4").setMetadata(metadata).build();	        
	        try {
                // Start offset in milliseconds is savedPosition × 1000 × sequence, e.g. 0.5 of a
                // 120-second sequence gives 60000; if the call throws, duration and
                // currentPosition stay at the zeros set above and savedPosition is kept.
                remotePlayer.a(mediaInfo, (int)(this.savedPosition * 1000 * this.mediaManager.getSequence()));
                this.duration = this.mediaManager.getSequence();
                this.currentPosition = 0;
                this.savedPosition = 0;
			} catch (Exception e) {
			}
			result = true;
		}
		return result;
	}

	@Override
	public final void onVolumeChanged(double paramDouble,
			boolean paramBoolean) {
	}

	@Override
	public final void onRouteRemoved() {
	}

	@Override
	public final void onSessionEnding() {
	}

	@Override
	public final void onRouteChangeSettled() {
	}

	@Override
	public final void onSessionStarted() {
		try {		
			// Only when y() returns true does the state become READY and the timer start; an
			// exception leaves both the state and the timer as they were.
			if (this.remotePlayer.y()) {
				this.remotePlayer.z();
				this.playerState = CastPlayerState.READY;
				startTimer();
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public final boolean isPlaying() {
		boolean result = false;
		try {
			if (this.remotePlayer.x())
				result = true;
		}
		catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public final void onRouteAdded() {
	}

	/**
	 * In the loop, the high pick is the last 720p or 1080p seen, and the low pick is the first
	 * Basic unless a later 360p replaces it, else the first format; e.g. [Basic, 720p, 360p] plays
	 * 360p, or 720p with HD on. An empty list sets ERROR and reports error 0 to each listener, and
	 * with no listeners the state stays unchanged.
	 */
	final void selectAndPlayQuality() {
		if (this.qualities != null) {
			MediaFormat hqResult = null;
			MediaFormat mqResult = null;
			MediaFormat lqResult = null;
			
			for (Object o : this.qualities) {
				MediaFormat format = (MediaFormat) o;
				if (format.getQuality().compareTo("720p") == 0) {
					hqResult = format;
				}
				if (format.getQuality().compareTo("1080p") == 0) {
					hqResult = format;
				}				
				if (lqResult == null && format.getQuality().compareTo("Basic") == 0) {
					lqResult = format;
				}
				if (format.getQuality().compareTo("360p") == 0) {
					lqResult = format;
				}
				// fall back to the first format when no basic quality was found
				if (lqResult == null)
					lqResult = format;
				mqResult = lqResult;
			}
			
			// The high pick is used only when enabled through setHdEnabled and present in the list.
			if (this.highQualityEnabled && hqResult != null) 
				mqResult = hqResult;
			if (mqResult != null) {
				MediaFormat format = mqResult;
				new StringBuilder("mmm  media ").append(format.getQuality()).append(" getType ").append(format.getType());
				String url = mqResult.getUrl();
				mqResult.getNotifyUrl();
				loadMedia(url);
			} else {
				for (Object o: this.listeners) {				
					PlaybackListener listener = (PlaybackListener)o;
					this.playerState = CastPlayerState.ERROR;
					listener.onPlaybackError(0);
				}
				
			}			
		}
	}
	
	private void stopTimer() {
		Log.isLoggable("CastVideoPlayer", Log.DEBUG);
		if (this.timer != null) {
			this.timerTask.cancel();
			this.timer.cancel();
		}
	}
	  
	private void startTimer() {
		// Stopping first means this class never runs two timers at once; the task first fires
		// after one second and then once a second.
		stopTimer();
	    this.timer = new Timer();
	    this.timerTask = new ProgressTimerTask(this, (byte)0);
	    this.timer.scheduleAtFixedRate(this.timerTask, 1000L, 1000L);
	    Log.isLoggable("CastVideoPlayer", Log.DEBUG);
	}
	  
	@Override
	public final void release() {
		try {
			this.duration = 0;
			this.currentPosition = 0;
			savedPosition = 0;
            // Positions are zeroed, but READY survives, so a session marked ready in
            // onSessionStarted stays ready across a reload; any other state drops to UNKNOWN.
            if (this.playerState != CastPlayerState.READY) {
                this.playerState = CastPlayerState.UNKNOWN;
            }
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void seekTo(float position, boolean isStopped) {
		try {
			this.currentPosition = position;
			// Target in milliseconds is position × duration × 1000, e.g. 0.25 of 200 seconds gives
			// 50000; when isStopped is true, the position is only recorded and the state becomes
			// SEEKING, with no remote call.
			int currentPosition = (int)(1000 * position * this.duration);
			if (isStopped) {
				this.stopTimer();
                this.currentPosition = position;
                this.playerState = CastPlayerState.SEEKING;
			}
			else {
				mediaState = this.remotePlayer.H();
				// H() value 2 seeks with c and restarts the timer, 3 seeks with d; for any other
				// value, only currentPosition changes.
				if (mediaState == 2) {
					mediaState = 4;
					this.remotePlayer.c(currentPosition);
					this.startTimer();

                    if (this.playerState != CastPlayerState.READY)
                        this.playerState = CastPlayerState.PLAYING;
				}
				else if (mediaState == 3) {
					this.remotePlayer.d(currentPosition);
                    if (this.playerState != CastPlayerState.READY)
                        this.playerState = CastPlayerState.PAUSE;
				}
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public final boolean isRemote() {
		return true;
	}

	@Override
	public final void setHdEnabled(boolean hdEnabled) {
		this.highQualityEnabled = hdEnabled;
        // The position is read before release zeroes it and is then stored as savedPosition, so
        // toggling HD at 0.4 reloads the chosen format starting 0.4 of the way through.
        if ((this.playerState != CastPlayerState.RESETING) && (this.playerState != CastPlayerState.UNKNOWN)) {
            float position = this.currentPosition;
            this.release();
            this.savedPosition = position;
            selectAndPlayQuality();
        }
	}

	@Override
	public final boolean setSize(int width, int height) {
		return true;
	}

	@Override
	public final int getDurationMs() {
		return this.duration * 1000;
	}

	@Override
	public final int getVideoHeight() {
        return 0;
	}

	@Override
	public final int getVideoWidth() {
		return 0;
	}

	@Override
	public final void pause() {
		try {
			this.remotePlayer.F();
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void play() {
		try {
			this.remotePlayer.D();
            // The state moves to PLAYING only if D() did not throw, and READY is never
            // overwritten.
            if (this.playerState != CastPlayerState.READY)
                this.playerState = CastPlayerState.PLAYING;
		}
		catch (Exception e) {
		}
	}
}
