package com.app.vodioapp.ui.controls;

/**
 * {@link Runnable} to attach the surface holder to the player, if there is one.
 */
final class SurfaceDisplayTask implements Runnable {
    private VideoPlayer player;

    /**
     * Instantiate the new display task.
     * @param player Host player for this task.
     */
    SurfaceDisplayTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // Only attaches when a holder exists. player must already be set by then.
        if (player.surfaceHolder != null) {
            player.player.setDisplay(player.surfaceHolder);
        }
    }
}
