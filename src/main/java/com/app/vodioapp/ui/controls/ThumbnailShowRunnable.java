/*
 * Replaces the player's loading background with the thumbnail image.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.android_news.R;

final class ThumbnailShowRunnable implements Runnable
{
    private Bitmap bitmap;
    private ThumbnailCallback owner;

    ThumbnailShowRunnable(final ThumbnailCallback owner, final Bitmap bmp)
    {
        this.owner = owner;
        this.bitmap = bmp;
    }

    @Override
    public final void run()
    {
        // img is used without a null check, so the player layout must contain the thumbnail view.
        final ImageView img = (ImageView) this.owner.player
                .findViewById(R.id.video_Loading_image_video_thumb);
        // The background becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        this.owner.player.findViewById(R.id.video_Loading_image_bg)
                .setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
        img.setImageBitmap(this.bitmap);
    }
}
