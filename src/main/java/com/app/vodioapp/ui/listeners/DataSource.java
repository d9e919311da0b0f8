/*
 * Takes a raw item list, a Feed and a DataBinder; getData returns an untyped Object.
 */
package com.app.vodioapp.ui.listeners;

import com.app.channel.Feed;

import java.util.List;

public interface DataSource {
    void setItems(List videoItems);

    Object getData();

    void setData(Feed item);

    void setBinder(DataBinder dataBinder);
}
