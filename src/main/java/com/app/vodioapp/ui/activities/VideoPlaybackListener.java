/*
 * Ad callback for VideoActivity that closes the activity when the ad is closed. Failed and loaded
 * events are ignored.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.ads.AdCallback;

final class VideoPlaybackListener implements AdCallback
{
    private VideoActivity activity;

    VideoPlaybackListener(VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed()
    {
        this.activity.closeActivity();
    }

    @Override
    public final void onAdFailed()
    {
    }

    @Override
    public final void onAdLoaded()
    {
    }
}
