package com.app.vodioapp.ui.controls;

import android.widget.RelativeLayout;

/**
 * {@link Runnable} used to set the video view size whenever it is resized.
 */
final class VideoSizeTask implements Runnable {
    /**
     * Posted so the resize happens on the view's thread after the size event.
     */
    private VideoPlayer player;
    private int width;
    private int height;

    /**
     * Instantiate the new video size setter.
     * @param host Host player for this task.
     * @param videoWidth New video width.
     * @param videoHeight New video height.
     */
    VideoSizeTask(VideoPlayer host, int videoWidth, int videoHeight) {
        this.player = host;
        this.width = videoWidth;
        this.height = videoHeight;
    }

    @Override
    public final void run() {
        // Any failure is dropped, including a ClassCastException when the parent's layout params
        // are not RelativeLayout params.
        try {
            // A VideoView takes precedence. The surface holder is sized only when there is no
            // VideoView.
            if (player.videoView != null) {
                String.format("SetSize VideoView width=%d height=%d", width, height);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.videoView.getLayoutParams();
                lp.height = height;
                lp.width = width;
                // The sized view is centred both ways within its RelativeLayout parent.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                player.videoView.setLayoutParams(lp);
                player.videoView.invalidate();
            } else if (player.surfaceHolder != null) {
                String.format("SetSize SurfaceHolder width=%d height=%d", width, height);
                player.surfaceHolder.setFixedSize(width, height);
            }
        } catch (Exception ex) {
        }
    }
}
