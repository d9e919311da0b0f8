/*
 * Plays a video in a WebView behind the PlaylistController interface. prepare builds the WebView,
 * registers WebVideoPlayerJs as the script bridge, injects script that hooks the page's player
 * element, then loads the embed page. Script events come back through the bridge, which updates
 * the playing and progress fields and posts notifier runnables onto this view. play, pause, seek
 * and quality changes go the other way, as script runnables posted onto the WebView. release stops
 * the video, destroys the WebView and zeroes duration and progress.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.channel.Playable;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays a video inside a WebView, using a script bridge registered as "vplayer". webView is
 * non-null only between prepare and release.
 */
public class WebVideoPlayer extends RelativeLayout implements PlaylistController {

	WebView webView = null;
	/**
	 * Created only in onFinishInflate, so the view must be inflated before listeners are added or
	 * removed or the bridge reads its size.
	 */
	Set<PlaybackListener> listeners = null;
	/**
	 * Raw value from the prepared item; getDurationMs multiplies it by 1000.
	 */
	int duration = 0;
	/**
	 * Fraction of the video played, from the script's current time divided by its duration, so it
	 * runs from 0 to 1.
	 */
	float progress = 0;
	/**
	 * Cleared by prepare, OnPause and OnComplete, and set only by OnPlay.
	 */
	boolean playing = false;
	boolean hdEnabled;
	/**
	 * Pending fraction to return to after a quality switch; 0 means none, because OnPlay and
	 * OnProgressChange act only when it is above 0.
	 */
	float seekTarget;

	/**
	 * Nothing is posted while no WebView exists, so a seek before prepare is dropped.
	 */
	@Override
	public final void seekTo(float progress, boolean autoPlay) {
		if (webView != null)
			this.webView.postDelayed(new SeekScriptRunnable(this, progress), 0L);
	}

	/**
	 * Keeps the flag in hdEnabled and the current progress in seekTarget. OnPlay then seeks back to
	 * that point once playback resumes.
	 */
	@Override
	public final void setHdEnabled(boolean hdEnabled) {
		this.hdEnabled = hdEnabled;
		// With progress 0.25 at the toggle, seekTarget becomes 0.25 and OnPlay later seeks there;
		// with no WebView it is 0 and nothing is restored.
		this.seekTarget = (this.webView == null ? 0 : this.progress);
		if (this.webView != null) {
			// postDelayed with 0 queues the script on the WebView's message queue instead of
			// running it inside this call.
			this.webView.postDelayed(new SetQualityScriptRunnable(this), 0L);
		}
	}

	/**
	 * Handed to the bridge at prepare, and read by the script through getQuality; prepare
	 * overwrites it from the screen size.
	 */
	String quality = "highres";

	@Override
	public final boolean setSize(int width, int height) {
		// Accepts any size without resizing anything; the WebView fills this layout.
		return true;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public final boolean prepare(Playable i) {
		// A null item returns false and leaves the current WebView as it is.
		if (i == null) {
			return false;
		} else {
			Display display = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Example: 1280x720 is 921600 pixels, not below 691200, so "highres"; 800x480 is
            // 384000, so "medium".
            if (691200 > size.x * size.y)
            	quality = "medium";
            else
            	quality = "highres";
            
			// Cleared so isPlaying stays false until the script reports OnPlay.
			playing = false;
			webView = new WebView(getContext());
			this.addView(webView, new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			webView.setVerticalScrollBarEnabled(false);

			WebSettings settings = webView.getSettings();
			// JavaScript must be on, or neither the injected script nor the bridge would run.
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			PlayerWebViewClient webClient = new PlayerWebViewClient();
			webView.setWebViewClient(webClient);
			PlayerWebChromeClient webChromeClient = new PlayerWebChromeClient(this);

			webView.setWebChromeClient(webChromeClient);

			WebVideoPlayerJs play = new WebVideoPlayerJs(this, this, i.getDescription(), quality);
			// This name must match the "vplayer" object the script calls.
			webView.addJavascriptInterface(play, "vplayer");

			// onYouTubePlayerReady attaches the state, error and quality handlers to element
			// player1 and starts playback. In the state handler 1 is playing, 2 paused and 0
			// ended. While the duration is still 1 or less, the handler only sets the bridge's
			// quality and reports nothing. The first real play calls OnReady once, guarded by
			// document.isReady, and starts onPlayback. onPlayback then reports the progress
			// fraction and the buffered fraction every 1000 ms, falling back to bytes loaded over
			// bytes total when the loaded fraction is 0 or less.
			String script = "javascript:console.log('isReady error=');" +
							"document.player_progress = 0; "+
							"document.isReady = false;"+
							"var ytplayer = null;"+
							"function onPlayback() {" +
							"ytplayer = document.getElementById(\"player1\");" +
							"if (ytplayer) { " +
							"document.player_progress = ytplayer.getCurrentTime();" +
							"vplayer.OnProgressChange((1.0)*ytplayer.getCurrentTime()/ytplayer.getDuration());"+
							"var loadedFraction = ytplayer.getVideoLoadedFraction();"+
							"if(loadedFraction <= 0){" +
							"try{" +
							"loadedFraction=((1.0)*ytplayer.getVideoBytesLoaded())/ytplayer.getVideoBytesTotal()" +
							"}catch(err){" +
							"}" +
							"}" +
							"vplayer.OnBufferingChange((1.0)*loadedFraction);"+
							"}" +
							"setTimeout(onPlayback, 1000);" +
							"}"+

							"function onytplayerError(error) {" +
							"if(error == 2){"+
							"console.log('OnError error='+error);"+
							"vplayer.OnError(1);"+//invalid request error = 2
							"} else if(error == 100){"+
							"console.log('OnError error='+error);"+
							"vplayer.OnError(2);"+//"removed or private error = 100"
							"}else if(error == 101 || error == 150){"+
							"console.log('OnError error='+error);"+
							"vplayer.OnError(3);"+//"embedded error = 101||150"
							"}" +
							"}" +
							"function onytplayerStateChange(newState) {" +
							"if(newState == 1){"+
							"console.log('onytplayerStateChange getDuration='+ytplayer.getDuration() + ' document.isReady='+document.isReady);" +
							"if(ytplayer.getDuration() <= 1){" +
							"if(!document.isReady){" +
								"ytplayer.setPlaybackQuality(vplayer.getQuality());" +
							"}" +
							"return;" +
							"}" +

							"if(!document.isReady){" +
							"console.log('Quality: '+ ytplayer.getPlaybackQuality());" +
							"vplayer.OnReady(ytplayer.getDuration(),100,100);"+
							"onPlayback();" +
							"document.isReady=true;"+
							"}" +
							"vplayer.OnPlay();"+
							"} else if(newState == 2){"+
							"console.log('onytplayerStateChange newState='+newState);"+
							"vplayer.OnPause();"+
							"}else if(newState == 0){"+
							"console.log('onytplayerStateChange newState='+newState);"+
							"vplayer.OnComplete();"+
							"}" +

								"}" +
							"function onytplayerQualityChange(quality) {" +
							"console.log('onytplayerQualityChange Quality: '+ quality);" +

							"}" +

							"function onYouTubePlayerReady(playerid){" +
							"ytplayer = document.getElementById(\"player1\");" +
							"if (ytplayer) {" +
							"document.isReady = false;"+
							"ytplayer.addEventListener(\"onStateChange\", \"onytplayerStateChange\");"+
							"ytplayer.addEventListener(\"onError\", \"onytplayerError\");"+
							"ytplayer.addEventListener(\"onPlaybackQualityChange\", \"onytplayerQualityChange\");"+
							"ytplayer.playVideo();" +
							"}" +
							"}";
			// The script page is loaded before the embed page.
			webView.loadUrl(script);

			// duration is taken from the item's sequence value. getDurationMs scales it by 1000, so 30
			// gives 30000.
			this.duration = i.getSequence();
			this.progress = 0;
			WebPlayerState type = WebPlayerState.PREPARING;
			WebPlayerState playerState = WebPlayerState.PREPARING;
			WebPlayerState qualityState = WebPlayerState.UNKNOWN;
			// The item's description is used as the video id; enablejsapi=1 exposes the script
			// API, controls=0 hides the page's own controls and autoplay=1 starts playback.
			String youtubeUrl = String.format(
					"https://www.youtube.com/embed/%s?hd=1&autoplay=1&controls=0&enablejsapi=1&rel=0&showinfo=0&version=3&playerapiid=ytplayer&theme=dark",
					i.getDescription());
			webView.loadUrl(youtubeUrl);

			return true;
		}
	}

	@Override
	public final boolean addPlaybackListener(PlaybackListener listener) {
		// Returns false for a listener already present, since listeners is a Set.
		return this.listeners.add(listener);
	}

	public WebVideoPlayer(Context context) {
		super(context);
		WebPlayerState playerState = WebPlayerState.UNKNOWN;
		WebPlayerState type = WebPlayerState.UNKNOWN;
		WebPlayerState qualityState = WebPlayerState.UNKNOWN;
	}

	public WebVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebPlayerState playerState = WebPlayerState.UNKNOWN;
		WebPlayerState type = WebPlayerState.UNKNOWN;
		WebPlayerState qualityState = WebPlayerState.UNKNOWN;
	}

	public WebVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebPlayerState playerState = WebPlayerState.UNKNOWN;
		WebPlayerState type = WebPlayerState.UNKNOWN;
		WebPlayerState qualityState = WebPlayerState.UNKNOWN;
	}

	@Override
	protected void onFinishInflate() {
		try {
			listeners = new HashSet();
		} catch (Exception ex) {
		}
	}

	@Override
	public final void release() {
		// Does nothing when there is no WebView, so a second release is harmless.
		if (this.webView != null) {
			// The stop and clear script is loaded before the view is removed and destroyed.
			String script = "javascript:document.getElementById(\"player1\").stopVideo();"+
							"document.getElementById(\"player1\").clearVideo();";
			webView.loadUrl(script);
			this.removeView(this.webView);
			webView.clearView();
			this.webView.destroy();
			this.webView = null;
			WebPlayerState playerState = WebPlayerState.RESETING;
			duration = 0;
			progress = 0;
			playerState = WebPlayerState.UNKNOWN;
			WebPlayerState type = WebPlayerState.UNKNOWN;
			WebPlayerState qualityState = WebPlayerState.UNKNOWN;
		}
	}

	@Override
	public final int getDurationMs() {
		// Example: a duration of 30 gives 30000; after release it gives 0.
		return (this.webView == null ? 0 : this.duration * 1000);
	}

	@Override
	public final boolean removePlaybackListener(PlaybackListener listener) {
		return this.listeners.remove(listener);
	}

	@Override
	public final boolean isPlaying() {
		return playing;
	}

	@Override
	public final boolean isPrepared() {
		// Reports true whether or not a WebView exists.
		return true;
	}

	@Override
	public final int getVideoWidth() {
		return 0;
	}

	@Override
	public final int getVideoHeight() {
		return 0;
	}

	@Override
	public final boolean isRemote() {
		// Because this is always false, ContainerUpdateTask may hide the controls while this
		// player plays.
		return false;
	}

	@Override
	public final void pause() {
		if (this.webView != null) {
			this.webView.postDelayed(new PauseScriptRunnable(this), 0L);
		}
	}

	@Override
	public final void play() {
		if (this.webView != null) {
			this.webView.postDelayed(new PlayScriptRunnable(this), 0L);
		}
	}

	public static class WebVideoPlayerJs {

	  private String quality;
	  private String videoId;
	  private WebVideoPlayer host;
	  /**
	   * prepare passes the same WebVideoPlayer as both player and host: player is used for state
	   * fields, host for posting and for its Context.
	   */
	  final WebVideoPlayer player;
  
  
	  public WebVideoPlayerJs(WebVideoPlayer p, WebVideoPlayer host, String videoId, String quality) {
	     player = p;  
	     this.host = host;
	     this.videoId = videoId;
	     this.quality = quality;
	  }

	  @JavascriptInterface
	  public String getQuality() {
	     return this.quality;
	  }
  
	  @JavascriptInterface
	  public void OnBufferingChange(float buffered) {
	     new StringBuilder("WebVideoPlayerJs:OnBufferingChange progress=").append(String.valueOf(buffered)).append(" mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     this.host.postDelayed(new VolumeNotifier(this, buffered), 0L);
	  }

	  @JavascriptInterface
	  public void OnComplete() {
	     // The flag is written directly on the bridge thread, before the posted notification runs.
	     this.player.playing = false;
	     new StringBuilder("WebVideoPlayerJs:OnComplete mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     this.host.postDelayed(new NotifyPlayerEndRunnable(this), 0L);
	  }

	  @JavascriptInterface
	  public void OnError(int error) {
	     new StringBuilder("WebVideoPlayerJs:OnError mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     // error arrives as the script's mapped code of 1, 2 or 3 and is handed to the posted
	     // runnable.
	     this.host.postDelayed(new NotifyPlayerProgressRunnable(this, error), 0L);
	  }

	  @JavascriptInterface
	  public void OnPause() {
	     this.player.playing = false;
	     new StringBuilder("WebVideoPlayerJs:OnPause mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     this.host.postDelayed(new NotifyPlayerPauseRunnable(this), 0L);
	  }

	  @JavascriptInterface
	  public void OnPlay() {
	     this.player.playing = true;
	     new StringBuilder("WebVideoPlayerJs:OnPlay mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     // The pending seek runs on the first play after a quality switch and is then cleared, so
	     // later plays do not seek again.
	     if(this.player.seekTarget > 0.0F) {
	        this.player.seekTo(this.player.seekTarget, false);
	        this.player.seekTarget = 0.0F;
	     }

	     this.host.postDelayed(new NotifyPlayerStartRunnable(this), 0L);
	  }

	  @JavascriptInterface
	  public void OnProgressChange(float progress) {
	     // A reset reading of 0 during a pending seek is reported as the target, so with
	     // seekTarget 0.4 the progress stays 0.4 instead of jumping to 0.
	     if(progress == 0.0F && this.player.seekTarget > 0.0F) {
	        progress = this.player.seekTarget;
	     }

	     this.player.progress = progress;
	     new StringBuilder("WebVideoPlayerJs:OnProgressChange progress=").append(String.valueOf(progress)).append(" mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     this.host.postDelayed(new ListenerNotifier(this), 0L);
	  }

	  @JavascriptInterface
	  public void OnReady(int duration, int width, int height) {
	     new StringBuilder("WebVideoPlayerJs:OnReady  duration=").append(String.valueOf(duration)).append(" width=").append(String.valueOf(width)).append("height=").append(String.valueOf(height)).append(" mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     // The width and height from the script are always 100 and 100, and only the bridge is
	     // handed to the runnable.
	     this.host.postDelayed(new NotifyPlayerReadyRunnable(this), 0L);
	  }

	  @JavascriptInterface
	  public void OnStalling() {
	     new StringBuilder("WebVideoPlayerJs:OnStalling mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
	     // No listener is notified here; the call only shows a short toast, and the injected
	     // script never calls it.
	     Toast.makeText(this.host.getContext(), "WebVideoPlayerJs:OnStalling", 0).show();
	  }

	  @JavascriptInterface
	  public String getVideoId() {
	     // Returns the item description that prepare supplied.
	     return this.videoId;
	  }


	}
}
