/*
 * Mirrors a PlaylistController's playback on a seek bar, elapsed and remaining labels and a
 * play/pause toggle, and drives the player from user input. setVideoPlayer moves this view's
 * PlaybackListener registration to the new player. Playback callbacks then update the views, while
 * toggle clicks call play or pause and seek-bar drags call seekTo. The bar's range is 0 to 99, so
 * fractions are scaled by 100.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.PlaybackListener;
import com.app.vodioapp.ui.listeners.PlaylistController;

public class VideoPlayerControl extends RelativeLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlaybackListener
{
    private SeekBar seekBar;
    private TextView elapsedText;
    private TextView remainingText;
    private ToggleButton playPauseButton;
    private PlaylistController videoPlayer = null;

    public VideoPlayerControl(Context paramContext)
    {
        super(paramContext);
    }

    public VideoPlayerControl(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public VideoPlayerControl(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Used after inflation and on playback errors.
     */
    private void resetProgressViews()
    {
        this.elapsedText.setText("00:00");
        this.remainingText.setText("-00:00");
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
    }

    @Override
    public final void onPlaybackStarted()
    {
        this.playPauseButton.setChecked(true);
    }

    @Override
    public final void onPlaybackProgress(float progress)
    {
        // progress is a fraction, and 1.0 gives 100, which the bar clamps to its max of 99.
        this.seekBar.setProgress((int)(100.0F * progress));
        int max;
        if (this.videoPlayer != null)
        {
            max = this.videoPlayer.getDurationMs() / 1000;
        }
        else
        {
            // Without a player the labels read "00:00" and "-00:00".
            max = 0;
        }
        // For example, getDurationMs() 125000 gives 125; at 0.4 that is 50, shown as "00:50" and
        // "-01:15". Minutes are not wrapped, so 3700 shows "61:40".
        int vue = (int) (max * progress);
        int remaining = max - vue;
        String elapsedString = String.format("%02d:%02d", vue / 60, vue % 60);
        String remainingString = String.format("-%02d:%02d", remaining / 60, remaining % 60);
        this.elapsedText.setText(elapsedString);
        this.remainingText.setText(remainingString);
    }

    @Override
    public final void onPlaybackError(int errorCode)
    {
        resetProgressViews();
    }

    /**
     * Playback starts as soon as the player reports ready, and the buffer bar is emptied; the
     * duration and size arguments are not used here.
     */
    @Override
    public final void onPlaybackReady(int duration, int width, int height)
    {
        if (this.videoPlayer != null)
        {
            onBufferingProgress(0.0F);
            this.videoPlayer.play();
            this.playPauseButton.setChecked(true);
        }
    }

    /**
     * Precondition: the argument is non-null. The bars then fill up and, at progress 1.0, the
     * labels show the full duration and "-00:00".
     */
    public final void setVideoPlayer(PlaylistController paramPlayDelegate)
    {
        if (this.videoPlayer != null)
            this.videoPlayer.removePlaybackListener(this);
        this.videoPlayer = paramPlayDelegate;
        this.videoPlayer.addPlaybackListener(this);
        onPlaybackProgress(1.0F);
        onBufferingProgress(1.0F);
    }

    @Override
    public final void onPlaybackPaused()
    {
        this.playPauseButton.setChecked(false);
    }

    @Override
    public final void onBufferingProgress(float buffered)
    {
        this.seekBar.setSecondaryProgress((int)(buffered * 100.0F));
    }

    @Override
    public final void onPlaybackCompleted()
    {
        // Same full state as after setVideoPlayer.
        onPlaybackProgress(1.0F);
        onBufferingProgress(1.0F);
    }

    @Override
    public final void onPlaybackStalled()
    {
    }

    @Override
    public void onClick(View paramView)
    {
        // ToggleButton flips its checked state before this listener runs, so isChecked is the new
        // state and checked means play. Clicks routed here from the seek bar fail the id check and
        // are ignored.
        if ((paramView.getId() == R.id.video_button_play_pause) && (this.videoPlayer != null))
            if (this.playPauseButton.isChecked())
            {
                this.videoPlayer.play();
                this.playPauseButton.setChecked(true);
            }
            else
            {
                this.videoPlayer.pause();
                this.playPauseButton.setChecked(false);
            }
    }

    @Override
    protected void onFinishInflate()
    {
        this.seekBar = ((SeekBar)findViewById(R.id.video_seek));
        // A max of 99 gives 100 steps, so the furthest drag seeks to 0.99.
        this.seekBar.setMax(99);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setOnClickListener(this);
        this.elapsedText = ((TextView)findViewById(R.id.video_time_elapsed));
        this.remainingText = ((TextView)findViewById(R.id.video_time_left));
        Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so both labels are 14 dp.
        this.elapsedText.setTextSize(1, 14.0F);
        this.remainingText.setTextSize(1, 14.0F);
        this.elapsedText.setTypeface(localTypeface);
        this.remainingText.setTypeface(localTypeface);
        this.playPauseButton = ((ToggleButton)findViewById(R.id.video_button_play_pause));
        this.playPauseButton.setOnClickListener(this);
        resetProgressViews();
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        // Only user-made changes seek, with true while dragging; for example, a progress of 37
        // seeks to 0.37.
        if ((paramBoolean) && (this.videoPlayer != null))
            this.videoPlayer.seekTo(paramInt / 100.0F, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar)
    {
        // The drag ends with a seek marked false at the final position.
        if (this.videoPlayer != null)
            this.videoPlayer.seekTo(paramSeekBar.getProgress() / 100.0F, false);
    }
}
