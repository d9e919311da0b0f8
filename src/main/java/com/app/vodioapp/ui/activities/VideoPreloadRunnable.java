/*
 * Hides the video title, then checks the videos just after and just before the current index. For
 * an empty neighbour slot it calls swapItems; otherwise it calls isWatched on that neighbour's
 * channel.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.ads.VideoCell;

final class VideoPreloadRunnable implements Runnable {

    private VideoActivity activity;
	
	VideoPreloadRunnable(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        //hide the title and start loading the neighbouring videos
        activity.hideTitle();
        VideoCell current;
        current = activity.channel.getVideo(activity.videoIndex + 1);
        if(current == null) {
            activity.channel.swapItems(activity.videoIndex + 1, 1);
        } else {
            current.getChannel().isWatched();
        }


        // At index 0 this looks up index -1, which is passed to getVideo unchanged.
        current = activity.channel.getVideo(activity.videoIndex - 1);
        if(current == null) {
            activity.channel.swapItems(activity.videoIndex - 1, 1);
        } else {
            current.getChannel().isWatched();
        }
    }
}
