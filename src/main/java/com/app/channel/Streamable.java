/*
 * Extends media items with a modification time, an index, an enabled flag and ranged fetching
 * through a listener.
 */
package com.app.channel;

import com.app.common.ResultListener;

public interface Streamable extends Media {

    long getLastModified();
    int getIndex();
    boolean fetchRange(int bufferStart, int bufferEnd, ResultListener listener);
    boolean isEnabled();

}
