/*
 * Tints the target view dark while a pull or refresh is in progress, and makes it transparent
 * again on RESET. The refreshing flag makes each change apply once, not on every state callback.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Color;

import com.c.a.a.k;
import com.c.a.a.p;

final class RefreshStateListener implements k
{
    private ChannelFragmentView header;
    private ChannelFragmentView target;
    private boolean           refreshing;

    RefreshStateListener(final ChannelFragmentView header, final ChannelFragmentView target)
    {
        this.header = header;
        this.target = target;
    }

    @Override
    public final void a(final p state)
    {
        switch (state)
        {
            case RESET:
                // Transparency comes back only when header.backgroundVisible is true. Otherwise
                // refreshing stays true, and later active states set no color.
                if (this.refreshing && this.header.backgroundVisible)
                {
                    this.target.setBackgroundColor(Color.TRANSPARENT);
                    this.refreshing = false;
                }
                break;
            case PULL_TO_REFRESH:
            case RELEASE_TO_REFRESH:
            case REFRESHING:
            case MANUAL_REFRESHING:
            case OVERSCROLLING:
                // Any state from pulling to overscrolling counts as active, so only the first of
                // them sets the color.
                if (!this.refreshing)
                {
                    this.target.setBackgroundColor(Color
                            .parseColor ("#1B1B1B"));
                    this.refreshing = true;
                }
                break;
            default:
                break;
        }
    }
}
