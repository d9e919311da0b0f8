package com.app.vodioapp.ui.controls;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebVideoPlayer$WebVideoPlayerJs {

  private String quality;
  private String videoId;
  private WebVideoPlayer host;
  final WebVideoPlayer player;
  
  
  public WebVideoPlayer$WebVideoPlayerJs(WebVideoPlayer p, WebVideoPlayer host, String videoId, String quality) {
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
     this.player.playing = false;
     new StringBuilder("WebVideoPlayerJs:OnComplete mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
     this.host.postDelayed(new NotifyPlayerEndRunnable(this), 0L);
  }

  @JavascriptInterface
  public void OnError(int error) {
     new StringBuilder("WebVideoPlayerJs:OnError mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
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
     // A pending seek target is applied once and then cleared, so later play events do not seek
     // again.
     if(this.player.seekTarget > 0.0F) {
        this.player.seekTo(this.player.seekTarget, false);
        this.player.seekTarget = 0.0F;
     }

     this.host.postDelayed(new NotifyPlayerStartRunnable(this), 0L);
  }

  @JavascriptInterface
  public void OnProgressChange(float progress) {
     // A progress of 0 reported while a seek target is pending is replaced by that target. This
     // keeps progress from dropping to the start before the seek lands.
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
     this.host.postDelayed(new NotifyPlayerReadyRunnable(this), 0L);
  }

  @JavascriptInterface
  public void OnStalling() {
     new StringBuilder("WebVideoPlayerJs:OnStalling mListnersSet size=").append(String.valueOf(this.player.listeners.size()));
     // This runs on the bridge thread, not the UI thread.
     Toast.makeText(this.host.getContext(), "WebVideoPlayerJs:OnStalling", 0).show();
  }

  @JavascriptInterface
  public String getVideoId() {
     return this.videoId;
  }


}
