/*
 * Fits the player inside this layout while keeping the video's aspect ratio, recomputing on every
 * size change of the layout. On inflation it also registers a PlayerRatioListener with the player.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.PlaylistController;

public class VideoPlayerRatio extends RelativeLayout
{
    public VideoPlayerRatio(Context paramContext)
    {
        super(paramContext);
    }

    public VideoPlayerRatio(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public VideoPlayerRatio(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Does nothing until the video and parent sizes are all non-zero. A taller-than-wide video is
     * fitted by height first and by width if that is too wide; otherwise width goes first, with
     * height as the fallback.
     */
    final void setPlayerSize(int parentWidth, int parentHeight)
    {
        PlaylistController videoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        int videoViewWidth = videoPlayer.getVideoWidth();
        int videoViewHeight = videoPlayer.getVideoHeight();
        if (videoViewWidth != 0 && videoViewHeight != 0 && parentWidth != 0 && parentHeight != 0)
        {
            int targetWidth;
            int targetHeight;
            float multiplierHeight = (float) videoViewHeight / (float) parentHeight;
            float multiplierWidth = (float) videoViewWidth / (float) parentWidth;
            if (videoViewHeight > videoViewWidth)
            {
                targetWidth = (int) ((float) videoViewWidth / multiplierHeight);
                if (targetWidth > parentWidth)
                {
                    targetWidth = parentWidth;
                    targetHeight = (int) ((float) videoViewHeight / multiplierWidth);
                }
                else
                {
                    targetHeight = parentHeight;
                }
            }
            else
            {
                // Example: a 1920x1080 video in a 1080x1920 parent gives multiplierWidth =
                // 1920/1080 ≈ 1.778 and targetHeight = 1080/1.778 ≈ 607, which is within 1920, so
                // the player is set to 1080x607.
                targetHeight = (int) ((float) videoViewHeight / multiplierWidth);
                if (targetHeight > parentHeight)
                {
                    targetHeight = parentHeight;
                    targetWidth = (int) ((float) videoViewWidth / multiplierHeight);
                }
                else
                {
                    targetWidth = parentWidth;
                }
            }
            StringBuilder localStringBuilder1 = new StringBuilder().append("setPlayerSize w = ").append(parentWidth).append(" h = ").append(parentHeight).append(" videoViewWidth = ");
            StringBuilder localStringBuilder2 = localStringBuilder1.append(targetWidth).append(" videoViewHeight = ");
            localStringBuilder2.append(targetHeight);
            videoPlayer.setSize(targetWidth, targetHeight);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        PlaylistController videoPlayer = (PlaylistController)findViewById(R.id.video_player_ratio_video_video_player);
        videoPlayer.addPlaybackListener(new PlayerRatioListener(this));
    }

    @Override
    protected void onSizeChanged(int parentWidth, int parentHeight, int param3, int param4)
    {
        super.onSizeChanged(parentWidth, parentHeight, param3, param4);
        new StringBuilder().append("onSizeChanged w = ").append(parentWidth).append(" h = ").append(parentHeight).append(" oldw = ").append(param3).append(" oldh = ").append(param4);
        setPlayerSize(parentWidth, parentHeight);
    }
}
