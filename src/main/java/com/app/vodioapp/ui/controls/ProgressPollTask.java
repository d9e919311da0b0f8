package com.app.vodioapp.ui.controls;

/**
 * {@link Runnable} to update the player's progress.
 */
final class ProgressPollTask implements Runnable {
    private VideoPlayer player;

    /**
     * Instantiate the new progress poll task.
     * @param host Host player for this task.
     */
    ProgressPollTask(VideoPlayer host) {
        this.player = host;
    }

    @Override
    public final void run() {
        player.updateProgress();
        // Reschedules itself every 500 ms only while playing. Once playback stops, polling ends
        // until something posts it again.
        if (player.player != null && player.player.isPlaying()) {
	        this.player.surfaceView.postDelayed(player.progressTicker, 500L);
        }
    }
}
