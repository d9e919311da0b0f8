package com.app.vodioapp.ui.activities;

import android.view.View;
import android.widget.AdapterView;

// Item views handle their own clicks, so list clicks are passed on to them.
final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    /**
     * Every item view must implement View.OnClickListener, or this throws ClassCastException.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ((View.OnClickListener)view).onClick(view);
    }
}
