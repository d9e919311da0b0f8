/*
 * Receives a loaded video thumbnail and posts its display through the player view with no delay,
 * so the ImageView changes run on the UI thread. A failure leaves the loading screen as it was.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

final class ThumbnailCallback implements ResultListener
{
    final CastVideoPlayer player;

    ThumbnailCallback(final CastVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onSuccess(final Object o)
    {
        final Bitmap bmp = (Bitmap) o;
        this.player.postDelayed(new ThumbnailShowRunnable(this, bmp), 0L);
    }

    @Override
    public final void onFailure(final Throwable e)
    {
    }
}
