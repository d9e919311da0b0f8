/*
 * Toolbar layout that hides the HD button and the volume control in portrait and sizes the volume
 * control to a share of its own width.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.android_news.R;

public class VideoPlayerToolbar extends RelativeLayout
{
    public VideoPlayerToolbar(Context paramContext)
    {
        super(paramContext);
    }

    public VideoPlayerToolbar(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public VideoPlayerToolbar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Example: a width of 1000 gives 220 px. Only the layout params field is changed; no new
     * layout is requested here.
     */
    public final void updateVolumeWidth()
    {
        View volumeControl = findViewById(R.id.video_player_toolbar_volume_control);
        if (volumeControl != null)
            volumeControl.getLayoutParams().width = ((int) (0.22D * getWidth()));
    }

    public final void setOrientationLayout(int paramInt)
    {
        View hdButton = findViewById(R.id.video_player_toolbar_hd_button);
        View volumeControl = findViewById(R.id.video_player_toolbar_volume_control);
        // 1 is Configuration.ORIENTATION_PORTRAIT, and visibility 8 is GONE while 0 is VISIBLE.
        int visibility = 0;
        if (paramInt == 1)
            visibility = 8;
        if (hdButton != null)
            hdButton.setVisibility(visibility);
        if (volumeControl != null)
            volumeControl.setVisibility(visibility);
        // The refresh is posted so it runs on the looper after this call returns.
        new Handler().post(new ToolbarRefreshTask(this));
    }

    public final void resetVideoProgress()
    {
        ((VideoPlayerControl)findViewById(R.id.video_player_toolbar_video_player_control)).onPlaybackProgress(0.0F);
    }

    @Override
    protected void onFinishInflate()
    {
        setOrientationLayout(getContext().getResources().getConfiguration().orientation);
    }

    /**
     * Returning true consumes every touch on the toolbar, so touches never pass to views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        super.onTouchEvent(paramMotionEvent);
        return true;
    }
}
