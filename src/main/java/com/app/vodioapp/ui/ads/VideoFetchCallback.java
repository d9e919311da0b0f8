/*
 * Writes the result of one range fetch back into ChannelController's item list. The k-th result
 * goes to source position plus k, found through indexOfItem because removals shift list indices.
 * Each empty slot gets a new VideoCell, and the listeners receive onItemAdded. Slots that already
 * hold a cell, and positions already removed, are skipped.
 */
package com.app.vodioapp.ui.ads;

import android.util.Pair;

import com.app.channel.VideoInfo;
import com.app.channel.Playable;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.List;

final class VideoFetchCallback implements ResultListener {
    private ChannelController listener;
    private int pageSize;
    private ChannelController owner;
    private int position;


    VideoFetchCallback(ChannelController owner, int position, int count, ChannelController listener) {
        this.owner = owner;
        this.position = position;
        this.pageSize = count;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        List videoPairs = (List) result;
        new StringBuilder("6565 got  videos ").append(position).append("/").append(pageSize).append(" name = ").append(this.owner.getTitle());
        int adjustedIndex = this.position;
        for (Pair pair : (List<Pair>) videoPairs) {
            // adjustedIndex advances for every result, including skipped ones. Starting at
            // position 10 with position 11 removed, three results fill positions 10 and 12, and
            // the middle result is dropped.
            int indexPos = this.owner.indexOfItem(adjustedIndex);
            if (indexPos >= 0) {
                Pair videoPair = (Pair) this.owner.items.get(indexPos);
                if (videoPair != null && videoPair.second == null) {
                    // pair.first is the Playable and pair.second the VideoInfo. The cell gets a
                    // delegate only if the controller is attached when the result arrives.
                    VideoCell phutCell = new VideoCell((VideoInfo) pair.second, (Playable) pair.first, this.owner.context, this.owner.attached ? this.listener : null, indexPos);
                    phutCell.setSource((VideoPlaylistHost) this.listener);
                    // Keeps the slot's source position so that later lookups by position still
                    // work.
                    Pair newPair = new Pair(((Pair) this.owner.items.get(indexPos)).first, phutCell);
                    this.owner.items.set(indexPos, newPair);

                    for (ChannelItemListener itemListener: this.owner.listeners) {
                        itemListener.onItemAdded(indexPos, phutCell);
                    }
                }
            }

           
            adjustedIndex++;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // Failures are not reported to the listeners; the slots stay empty until the window is
        // fetched again.
        new StringBuilder("6565 UIChannel fetch onFailure").append(error);
    }
}
