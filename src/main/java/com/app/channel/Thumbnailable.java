/*
 * An item that can report and load its thumbnail and carries an Android id.
 */
package com.app.channel;

import com.app.common.ResultListener;

public interface Thumbnailable extends ItemInfo {
    boolean loadThumbnail(ResultListener listener);
    String getThumbnail();
    String getAndroidId();
}
