/*
 * Declares a media item that can be bought and downloaded: its identity and version, descriptive
 * fields, and access, purchase, download and thumbnail calls that report through a listener.
 */
package com.app.channel;

import com.app.common.ResultListener;

public interface Media {

    String getAndroidId();
    int getVersion();

    String getTitle();
    String getDescription();
    int getDuration();
    int getSize();

    boolean hasAccess(ResultListener listener);
    boolean purchase(ResultListener listener);
    boolean download(ResultListener listener);
    boolean loadThumbnail(ResultListener listener);
    String getThumbnailUrl();
}
