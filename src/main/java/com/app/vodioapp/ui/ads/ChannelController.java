/*
 * Backs one channel row. It holds a Media and/or Streamable source, a list of (position,
 * VideoCell) pairs, and a visible window of prefetchCount items starting at windowStart, and it
 * relays progress to registered ChannelItemListeners. setSource fills the list with empty
 * placeholders, starts the image load through updateSource and BitmapLoadCallback, and notifies
 * the listeners. swapItems asks the source for a range, and VideoFetchCallback writes that range
 * back into the list. Cells report attach and detach through ItemObserver, while attachView and
 * detachView add or remove this controller as their delegate.
 */
package com.app.vodioapp.ui.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Pair;

import com.app.channel.Account;
import com.app.channel.Media;
import com.app.channel.SocialAccount;
import com.app.channel.Streamable;
import com.app.channel.VideoActivityType;
import com.app.channel.VideoActivityListener;
import com.app.channel.Playable;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.listeners.VideoPlaylistHost;

import java.util.ArrayList;
import java.util.List;

public final class ChannelController implements VideoActivityListener, ItemObserver, VideoPlaylistHost {

    Context context;
    /**
     * Scaled copy of the channel image set by BitmapLoadCallback. While it is non-null,
     * updateSource replays it to listeners instead of loading again.
     */
    protected Bitmap thumbnail;

    protected boolean loadingImage;

    protected Bitmap backgroundImage;
    protected Bitmap cachedImage;

    /**
     * Read by VideoFetchCallback to decide whether new cells get this controller as delegate.
     */
    boolean attached;


    /**
     * Makes hasSource true before any Streamable is set.
     */
    private boolean requested;

    /**
     * Length of the window; setSource lowers it to the item count when that count is below 3.
     */
    private int prefetchCount = 3;
    private int windowStart;
    private int windowSize;

    private Media channelSource = null;

    Streamable source = null;
    List<ChannelItemListener> listeners = new ArrayList<>();
    /**
     * Non-null while an image request is in flight, so updateSource starts at most one request at
     * a time.
     */
    ResultListener pendingCallback = null;
    /**
     * Set when purchase declines and hasAccess is used instead; BitmapLoadCallback then overlays
     * the total count on the image.
     */
    boolean fallbackLoading = false;
    // Pairs of (position, VideoCell); the cell stays null until its video is fetched.
    List items = new ArrayList();

    long createdAt;

    private ChannelFragmentView attachedView;
    /**
     * -1 means no item has focus; removeAt sets it and clearFocus resets it.
     */
    private int focusedIndex = -1;

    private VideoActivityType currentFilter = VideoActivityType.ACTIVITY_UNKNOWN;


    public ChannelController(Context context) {
        this.context = context;
        createdAt = System.currentTimeMillis();
    }

    /**
     * Maps a source position to its current list index, or returns -1 once that position has been
     * removed. The two differ after onItemDetached: with positions 0..4 and position 1 removed,
     * position 3 sits at list index 2.
     */
    final int indexOfItem(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (((Integer) ((Pair) items.get(i)).first).intValue() == index) {
                return i;
            }
        }
        return -1;
    }

    private void updateSource() {
        // channelSource takes precedence over source for the image request. If purchase returns
        // false, the request is retried through hasAccess. If that also returns false, the pending
        // slot is cleared so a later call can try again.
        if (pendingCallback == null && (channelSource != null || source != null)) {
            if (thumbnail == null) {
                loadingImage = true;
                pendingCallback = new BitmapLoadCallback(this);
                if (channelSource != null) {
                    if (!channelSource.purchase(pendingCallback)) {
                        fallbackLoading = true;
                        if (!channelSource.hasAccess(pendingCallback)) {
                            pendingCallback = null;
                        }
                    }
                } else if (!source.purchase(pendingCallback)) {
                    fallbackLoading = true;
                    if (!source.hasAccess(pendingCallback)) {
                        pendingCallback = null;
                    }
                }
            } else {
                // The image is already loaded, so it is replayed for listeners added since.
                for (ChannelItemListener listener : listeners) {
                    listener.onChannelImageLoaded(thumbnail);
                }
                if (backgroundImage != null) {
                    for (ChannelItemListener listener : listeners) {
                        listener.onBackgroundLoaded(backgroundImage);
                    }
                }
            }
        }
        // The badge request runs on every call, whatever the image guard above decided.
        if (isSpecialSource()) {
            Account account = (Account) channelSource;
            if (account != null) {
                SocialAccount label = account.getLabel();
                if (label != null) {
                    label.isAuthorized(new AccountBadgeCallback(this, label));
                }
            }
        }
    }

    // Returns true and notifies the listeners once every item of the visible window has loaded.
    private boolean ensureWindowLoaded() {
        boolean allItemsLoaded = false;
        if (source != null) {
            allItemsLoaded = true;
            // Checks list indices from windowStart for prefetchCount items, cut off at getCount.
            // With windowStart 5, prefetchCount 3 and 6 items, only index 5 is checked. A window
            // wholly past the end checks nothing and counts as loaded, while a null source always
            // returns false.
            for (int i = windowStart; i < windowStart + prefetchCount && i < getCount(); i++) {
                VideoCell item = getVideo(i);
                if (item == null) {
                    allItemsLoaded = false;
                    break;
                } else if (!item.isLoaded()) {
                    allItemsLoaded = false;
                    break;
                }
            }
        }
        if (allItemsLoaded) {
            for (ChannelItemListener listener : listeners) {
                listener.onVisibleReady();
            }
        }
        return allItemsLoaded;
    }

    @Override
    public final VideoCell getVideo(int index) {
        // Takes a list index, not a source position. Returns null when the index is out of range
        // or the cell has not been fetched yet.
        if (index >= 0 && index < items.size()) {
            Pair container = (Pair) items.get(index);
            if (container != null) {
                return (VideoCell) container.second;
            }
        }
        return null;
    }

    public final void reloadWindow() {
        swapItems(windowStart, prefetchCount);
    }

    @Override
    public final void swapItems(int index, int count) {
        if (source != null) {
            try {
                // A negative start is clamped to 0, and the fetch begins at that slot's source
                // position, not at the list index. A start past the end throws inside the try and
                // is dropped, so nothing is fetched.
                int index2 = Math.max(index, 0);
                new StringBuilder("6565 UIFullChannel fetching videos ").append(index2).append("/").append(count).append(getTitle());
                source.fetchRange(((Integer) ((Pair) items.get(index2)).first).intValue(), count,
                        new VideoFetchCallback(this, ((Integer) ((Pair) items.get(index2)).first).intValue(), count, this));
            } catch (Exception e) {
            }
        }
    }

    public final void setChannelSource(Media source) {
        channelSource = source;
    }

    /**
     * newSource must be non-null. Rebuilding the list drops every fetched cell, and cells return
     * only after a later swapItems.
     */
    public final void setSource(Streamable newSource) {
        source = newSource;
        source.loadThumbnail(new ChannelBitmapCallback(this));
        // A source reporting 2 items, for example, gives a window of 2.
        prefetchCount = Math.min(3, source.getIndex());
        items.clear();
        // Removed here and saved again below only when the id matches an activity code, so the
        // personal item list follows the current source.
        MainActivity.getCurrentAccount().removePersonalItem(this);
        for (int i = 0; i < source.getIndex(); i++) {
            items.add(new Pair(Integer.valueOf(i), null));
        }
        updateSource();
        // Find the activity type whose key matches this channel's id.
        VideoActivityType activityToCheck = null;
        int i = 0;
        while (i < 4) {
            switch (i) {
                case 0:
                    activityToCheck = VideoActivityType.ACTIVITY_FAVORITE;
                    break;
                case 1:
                    activityToCheck = VideoActivityType.ACTIVITY_WATCHED;
                    break;
                case 2:
                    activityToCheck = VideoActivityType.ACTIVITY_THUMBSUP;
                    break;
                case 3:
                    activityToCheck = VideoActivityType.ACTIVITY_SHARED;
                    break;
            }
            // When no code matches, currentFilter keeps its previous value.
            if (source.getAndroidId().compareTo(VideoActivityType.getCode(activityToCheck)) == 0) {
                MainActivity.getCurrentAccount().savePersonalItem(this);
                currentFilter = activityToCheck;
            }
            i++;
        }
        ensureWindowLoaded();
        for (ChannelItemListener listener : listeners) {
            listener.onSourceChanged();
        }
    }

    @Override
    public final void dispatch(Playable newItem, VideoActivityType newActivity, boolean shouldTrigger) {
        // Reacts only to activity of the type this controller is filtered on. The reload goes
        // through setSource, which rebuilds the list and notifies the listeners before
        // onStateChanged is sent.
        if (source != null) {
            if (currentFilter == newActivity) {
                if (shouldTrigger) {
                    newItem.isPinned(this);
                }
                setSource(source);
                for (ChannelItemListener listener : listeners) {
                    listener.onStateChanged();
                }
            }
        }
    }

    @Override
    public final void onItemAttached(VideoCell item) {
        // A cell outside the window loses this controller as delegate on the next looper pass. The
        // upper bound is inclusive here, so a cell at index windowStart + prefetchCount keeps it.
        if (item.getIndex() < windowStart || item.getIndex() > windowStart + prefetchCount) {
            new Handler().post(new DetachItemTask(item, this));
        }
        int index = item.getIndex();
        // Once the whole window has loaded, every cell in it drops this controller as delegate
        // after 500 ms.
        if (index >= windowStart && index < windowStart + prefetchCount && ensureWindowLoaded()) {
            for (Pair itemPair : (List<Pair>) items) {
                VideoCell itemCell = (VideoCell) itemPair.second;
                if (itemCell != null && itemCell.getIndex() >= windowStart && itemCell.getIndex() <= windowStart + prefetchCount) {
                    new Handler().postDelayed(new DelayedDetachItemTask(itemCell, this), 500);
                }
            }
        }
    }

    @Override
    public final void addItem(ChannelItemListener listener) {
        // A listener already in the list is not added twice. The listener then receives the
        // current window and image state at once.
        if (listeners.indexOf(listener) < 0) {
            listeners.add(listener);
        }
        ensureWindowLoaded();
        updateSource();
    }

    @Override
    public final void onItemDetached(VideoCell item) {
        // A cell's index is its list index: the cells after a removed one are shifted below.
        int index = item.getIndex();
        // Removes the slot only when it holds the same cell. The pair's source position is kept,
        // so indexOfItem still finds later positions. Removing index 2 of 5 renumbers the cells at
        // 3 and 4 to 2 and 3.
        if (index >= 0 && index < items.size()) {
            Pair itemPair = (Pair) items.get(index);
            if (itemPair.second != null && item.isSameAs((VideoCell) itemPair.second)) {
                items.remove(index);
                // Shift the positions of the cells after the removed one.
                for (int i = index; i < items.size(); i++) {
                    Pair nextPair = (Pair) items.get(i);
                    if (nextPair.second != null) {
                        ((VideoCell) nextPair.second).setIndex(i);
                    }
                }
                for (ChannelItemListener listener : listeners) {
                    listener.onItemRemoved();
                }
                // A removal inside the window posts a ChannelRefresher for the next looper pass.
                if (index >= windowStart && index < windowStart + prefetchCount) {
                    new Handler().post(new ChannelRefresher(this));
                }
            }
        }
    }

    @Override
    public final void removeItem(ChannelItemListener listener) {
        listeners.remove(listener);
    }


    public final void detachView(ChannelFragmentView view) {
        // Ignored unless the given view is the attached one. Then every fetched cell, inside the
        // window or not, loses this controller as delegate.
        if (attachedView == view) {
            attached = false;
            new StringBuilder("6565 onRemoveFromView ").append(getTitle());
            for (Pair item : (List<Pair>) items) {
                VideoCell cellItem = (VideoCell) item.second;
                if (cellItem != null) {
                    cellItem.removeDelegate(this);
                }
            }
            attachedView = null;
        }
    }


    public final void setRequested(boolean value) {
        requested = value;
    }

    public final int getWindowStart() {
        return windowStart;
    }

    @Override
    public final void removeAt(int index) {
        focusedIndex = index;
    }

    public final void setWindow(int start, int size) {
        windowStart = start;
        windowSize = size;
    }

    public final void attachView(ChannelFragmentView view) {
        attached = true;
        attachedView = view;
        // Only cells inside the window, upper bound inclusive, get this controller as delegate.
        for (Pair item : (List<Pair>) items) {
            VideoCell cellObject = (VideoCell) item.second;
            if (cellObject != null && cellObject.getIndex() >= windowStart && cellObject.getIndex() <= windowStart + prefetchCount) {
                cellObject.addDelegate(this);
            }
        }
        int i = windowStart;
        // A single missing cell in the window triggers one refetch of the whole window.
        while (i < windowStart + prefetchCount) {
            if (getVideo(i) == null) {
                reloadWindow();
                return;
            }
            i++;
        }
    }

    public final int getWindowSize() {
        return windowSize;
    }

    public final boolean hasSource() {
        return source != null || requested;
    }

    @Override
    public final String getTitle() {
        return source != null ? source.getTitle() : channelSource != null ? channelSource.getTitle() : null;
    }

    public final String getDescriptionLine() {
        if (hasAccountLink()) {
            Account account = (Account) channelSource;
            if (account != null) {
                SocialAccount label = account.getLabel();
                if (label != null) {
                    return label.getId();
                }
            }
        }
        return source != null ? source.getThumbnailUrl() : channelSource != null ? channelSource.getThumbnailUrl() : null;
    }

    public final int getTotalCount() {
        return source != null ? source.getVersion() : channelSource != null ? channelSource.getVersion() : 0;
    }

    @Override
    public final String getChannelId() {
        return source != null ? source.getAndroidId() : channelSource != null ? channelSource.getAndroidId() : null;
    }

    public final String getSourceType() {
        return source != null ? source.getDescription() : channelSource != null ? channelSource.getDescription() : null;
    }

    public final Streamable getStreamableSource() {
        return source;
    }

    public final VideoActivityType getFilter() {
        return currentFilter;
    }

    @Override
    public final Media getSource() {
        return channelSource;
    }

    @Override
    public final int getCount() {
        // Capped at 100 even when the list is longer.
        return Math.min(items.size(), 100);
    }

    public final void clearSource() {
        source = null;
    }

    public final boolean findMatchingSource() {
        // Sets source to the account's channel with the same id without calling setSource, so the
        // item list and image state are not rebuilt.
        if (channelSource != null) {
            for (Object item : MainActivity.getCurrentAccount().getBundle().getChannels()) {
                Streamable stream = (Streamable) item;
                if (stream.getAndroidId().compareTo(channelSource.getAndroidId()) == 0) {
                    source = stream;
                    return true;
                }
            }
        }
        return false;
    }

    public final String getLastUpdateText() {
        // Formats the construction time, not the time of any fetch.
        return DateUtils.formatDateTime(context, createdAt, 524305);
    }

    public final void subscribeSource() {
        if (source != null) {
            source.download(new ChannelLoadCallback(this));
        }
    }

    public final int getFocusedIndex() {
        return focusedIndex;
    }

    public final void clearFocus() {
        focusedIndex = -1;
    }

    public final void resetLoadingState() {
        if (source == null) {
            loadingImage = false;
            thumbnail = null;
        }
    }

    public final boolean isSpecialSource() {
        // A source type description equal to "1" marks a special source, which turns on the
        // background image and the account badge.
        return getSourceType() != null ? getSourceType().equals("1") : false;
    }

    public final boolean hasAccountLink() {
        // channelSource is cast to Account here, so a special source with a channelSource must use
        // an Account.
        if (!isSpecialSource() || channelSource == null) {
            return false;
        }
        return ((Account) channelSource).getLabel() != null;
    }

    public final Bitmap getCachedImage() {
        return cachedImage;
    }


}
