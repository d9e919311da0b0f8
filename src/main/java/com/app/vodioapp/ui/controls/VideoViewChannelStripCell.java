/*
 * List cell that shows one channel's title and thumbnail, with a placeholder until the image
 * exists. bindSource replaces the bound cell while keeping the list position. refreshContent fills
 * the views and, when the image is missing, registers as a delegate so that onItemAttached for the
 * same item refreshes it. setPosition unbinds when the cell is reused for another index.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;

public class VideoViewChannelStripCell extends RelativeLayout
        implements ItemObserver
{
    private ImageView thumbView;
    private TextView titleView;
    private ImageView selectedOverlay;
    private View placeholderView;
    /**
     * -1 while no source is bound.
     */
    private int position = -1;
    private VideoCell boundSource;

    public VideoViewChannelStripCell(Context paramContext)
    {
        super(paramContext);
    }

    public VideoViewChannelStripCell(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public VideoViewChannelStripCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * With no source the views are reset only when the placeholder is not already VISIBLE (0).
     */
    private void refreshContent()
    {
        if (this.boundSource != null)
        {
            this.titleView.setText(this.boundSource.getChannelTitle());
            if (this.boundSource.getChannelImage() == null)
            {
                // Registered only while the image is missing; unbindSource removes the
                // registration.
                this.boundSource.addDelegate(this);
                this.placeholderView.setVisibility(View.VISIBLE);
                this.thumbView.setVisibility(View.INVISIBLE);
                return;
            }
            this.placeholderView.setVisibility(View.INVISIBLE);
            this.thumbView.setVisibility(View.VISIBLE);
            this.thumbView.setImageBitmap(this.boundSource.getChannelImage());
            return;
        }
        if (this.placeholderView.getVisibility() != 0)
        {
            this.placeholderView.setVisibility(View.VISIBLE);
            this.thumbView.setVisibility(View.INVISIBLE);
            this.thumbView.setImageBitmap(null);
            this.titleView.setText(null);
        }
    }

    public final int getPosition()
    {
        return this.position;
    }

    /**
     * Moving to another index unbinds, so a recycled cell drops its old source.
     */
    public final void setPosition(int paramInt)
    {
        if (this.position != paramInt)
            unbindSource();
        this.position = paramInt;
    }

    @Override
    public final void onItemAttached(VideoCell paramBindableItem)
    {
        // Items other than the bound one are ignored.
        if (paramBindableItem.isSameAs(this.boundSource))
            refreshContent();
    }

    public final void setSelectedVisible(boolean paramBoolean)
    {
        // 0 is VISIBLE and 4 is INVISIBLE.
        this.selectedOverlay.setVisibility(paramBoolean ? 0 : 4);
    }

    /**
     * Nothing happens with no source; otherwise the delegate is removed, the position returns to
     * -1 and the views are blanked.
     */
    public final void unbindSource()
    {
        if (this.boundSource != null)
        {
            StringBuilder localStringBuilder = new StringBuilder().append("zaz cell disposeData index ");
            int i = this.position;
            localStringBuilder.append(i);
            this.boundSource.removeDelegate(this);
            this.position = -1;
            this.boundSource = null;
            this.placeholderView.setVisibility(View.VISIBLE);
            this.thumbView.setImageBitmap(null);
            this.thumbView.setVisibility(View.INVISIBLE);
            this.titleView.setText(null);
        }
    }

    @Override
    public final void onItemDetached(VideoCell paramBindableItem)
    {
    }

    /**
     * Skips the work when a non-null equal item is already bound. Example: a cell at position 3
     * bound to A gets B, so i = 3, the unbind sets -1 and 3 is restored. A null argument leaves
     * the position at -1.
     */
    public final void bindSource(VideoCell paramBindableItem)
    {
        if ((paramBindableItem == null) || (this.boundSource == null) || (!paramBindableItem.equals(this.boundSource)))
        {
            int i = this.position;
            unbindSource();
            if (paramBindableItem != null)
                this.position = i;
            this.boundSource = paramBindableItem;
            refreshContent();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        this.titleView = (TextView)findViewById(R.id.channel_view_video_actvity_cell_title_text_view);
        this.titleView.setTypeface(localTypeface);
        this.thumbView = (ImageView)findViewById(R.id.channel_view_video_actvity_cell_image_thumb);
        this.placeholderView = findViewById(R.id.channel_view_video_actvity_cell_bg);
        this.selectedOverlay = (ImageView)findViewById(R.id.channel_view_video_actvity_cell_selected_overlay);
    }
}
