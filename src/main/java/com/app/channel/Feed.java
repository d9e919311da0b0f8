package com.app.channel;

import java.util.List;

import com.app.common.ResultListener;

/**
 * A bundle of entries: its key, display title, colour, topic position, image and entries.
 */
public interface Feed {
    public String getKey();

    public String getTitle();

    public int getColor();

    public int getPosition();

    public boolean hasImage(ResultListener listener);

    public BundleType getBundleType();

    public List getEntries();
}
