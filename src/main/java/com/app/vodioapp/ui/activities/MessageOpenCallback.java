/*
 * Opens the screen for one account message once loading succeeds. It finds the entry whose
 * subtitle equals messageId, clears a badge and launches a screen chosen by the entry's status.
 * Exceptions are logged, and the loading bar is hidden afterwards and on failure.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import com.app.channel.ItemInfo;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.ads.VideoListSource;
import com.logging.core.Logger;

final class MessageOpenCallback implements ResultListener {
    private MainActivity activity;
    private String messageId;

    MessageOpenCallback(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.messageId = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            List list = MainActivity.currentAccount.getEntries();
            ItemInfo itemInfo = null;
            // Keeps the last entry whose subtitle matches messageId, because a non-matching entry
            // falls back to the previous match; matches at positions 1 and 3 leave position 3.
            for (ItemInfo itemInfo2 : (List<ItemInfo>) list) {
                if (!this.messageId.equals(itemInfo2.getSubtitle())) {
                    itemInfo2 = itemInfo;
                }
                itemInfo = itemInfo2;
            }
            // Returning here skips the hideLoadingBar call at the end of the method.
            if (itemInfo == null) {
                new StringBuilder("No message id").append(this.messageId);
                return;
            }
            MainActivity.currentAccount.checkBadge(1, new EmptyCallback2());
            Intent intent;
            // Status 1 opens VideoActivity, status 2 opens AddChannelActivity, and any other
            // status launches nothing.
            if (itemInfo.getStatus() == 1) {
                VideoListSource videoList = MainActivity.getChannelManager().getCache();
                // The cache is reloaded before indexOfId runs; the index and the cache's channel
                // id are passed as "videoIndex" and "channelId".
                videoList.reload();
                int indexOfId = videoList.indexOfId(itemInfo.getSubtitle());
                intent = new Intent(this.activity.getBaseContext(), VideoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the base
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putInt("videoIndex", indexOfId);
                bundle.putString("channelId", videoList.getChannelId());
                intent.putExtras(bundle);
                this.activity.getBaseContext().startActivity(intent);
            } else if (itemInfo.getStatus() == 2) {
                Intent intent2 = new Intent(this.activity.getBaseContext(), AddChannelActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.getBaseContext().startActivity(intent2);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        this.activity.hideLoadingBar();
    }

    @Override
    public final void onFailure(Throwable th) {
        this.activity.hideLoadingBar();
    }
}
