/*
 * Binds a Feed through bindData and drops the bound data through clear.
 */
package com.app.vodioapp.ui.listeners;

import com.app.channel.Feed;

public interface DataBinder {
    void bindData(Feed data);

    void clear();
}
