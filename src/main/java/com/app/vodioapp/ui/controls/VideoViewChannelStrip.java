/*
 * Bottom strip that shows a playlist's channels in a horizontal list under a header with the
 * playlist title and an open/close button. setChannelList swaps in a fresh adapter for a new
 * VideoPlaylistHost, and slideIn and slideOut animate the strip vertically while tracking the
 * hidden flag. Click listeners for the button, the header and the list cells are created once on
 * inflation.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.VideoChannelStripAdapter;
import com.app.vodioapp.ui.listeners.IndexListener;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

public class VideoViewChannelStrip extends RelativeLayout
{
    private HorizontalListView channelListView;
    private VideoChannelStripAdapter channelAdapter;
    private VideoViewChannelStripHeader stripHeader;
    /**
     * Starts true in every constructor and changes only in slideIn and slideOut.
     */
    private boolean hidden;
    private VideoPlaylistHost channelList;
    IndexListener stripListener;

    public VideoViewChannelStrip(Context paramContext)
    {
        super(paramContext);
        this.hidden = true;
    }

    public VideoViewChannelStrip(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.hidden = true;
    }

    public VideoViewChannelStrip(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        this.hidden = true;
    }

    /**
     * Does nothing when already released; it also drops stripListener, so setStripListener must be
     * called again afterwards.
     */
    public final void releaseAdapter()
    {
        if (this.channelAdapter != null)
        {
            this.channelAdapter.release();
            this.channelAdapter = null;
            this.stripListener = null;
            System.gc();
        }
    }

    public final void selectChannel(int paramInt)
    {
        if (this.channelAdapter != null)
            this.channelAdapter.setSelectedPosition(paramInt);
    }

    /**
     * Preconditions: onFinishInflate has run and the host is non-null. Any previous adapter is
     * released before it is replaced.
     */
    public final void setChannelList(VideoPlaylistHost paramVideoPlaylistHost)
    {
        this.channelList = paramVideoPlaylistHost;
        this.stripHeader.setChannelName(this.channelList.getTitle());
        if (this.channelAdapter != null)
            this.channelAdapter.release();
        this.channelAdapter = new VideoChannelStripAdapter(getContext());
        this.channelAdapter.setProvider(this.channelList);
        this.channelAdapter.setListView(this.channelListView);
        this.channelListView.setAdapter(this.channelAdapter);
    }

    public final void setStripListener(IndexListener listener)
    {
        this.stripListener = listener;
    }

    public final void slideOut()
    {
        if (!this.hidden)
        {
            // Slides down by the strip's own height; HideViewOnAnimationEnd receives the strip for
            // the end of the animation.
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, getHeight());
            localTranslateAnimation.setDuration(300L);
            this.hidden = true;
            startAnimation(localTranslateAnimation);
            localTranslateAnimation.setAnimationListener(new HideViewOnAnimationEnd(this));
        }
    }

    public final void slideIn()
    {
        if (this.hidden)
        {
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, getHeight(), 0.0F);
            localTranslateAnimation.setDuration(300L);
            // Made visible before the animation so the strip is drawn as it rises from below.
            setVisibility(View.VISIBLE);
            startAnimation(localTranslateAnimation);
            this.hidden = false;
            localTranslateAnimation.setAnimationListener(new StripSlideInListener());
        }
    }

    /**
     * With no channel list the strip counts as collapsed whatever the hidden flag says.
     */
    public final boolean isCollapsed()
    {
        if (this.channelList == null)
            return true;
        return this.hidden;
    }

    @Override
    protected void onFinishInflate()
    {
        this.stripHeader = ((VideoViewChannelStripHeader)findViewById(R.id.video_view_channel_strip_header));
        ImageButton localImageButton = (ImageButton)findViewById(R.id.video_view_channel_strip_header_open_close_btn);
        localImageButton.setOnClickListener(new ChannelStripClickListener(this));
        this.stripHeader.setListener(new HeaderCallback(this));
        this.channelListView = ((HorizontalListView)findViewById(R.id.video_strip_channel_strip_list_view));
        this.channelListView.setOnItemClickListener(new ChannelCellClickListener(this));
    }
}
