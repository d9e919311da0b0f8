/*
 * Keeps a HorizontalListView in step with its adapter: on a data change it resets the list's state
 * and layout, on invalidation it resets the layout and empties its recycler, and both then redraw
 * and relayout.
 */
package com.app.vodioapp.ui.controls;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
    
    private HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        HorizontalListView.resetState(this.listView);
        this.listView.resetLayout();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.listView.resetLayout();
        this.listView.clearRecycler();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
