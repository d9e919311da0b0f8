/*
 * A Runnable that, each time it runs, asks the held HorizontalListView for a new layout pass.
 */
package com.app.vodioapp.ui.controls;

final class LayoutRequester implements Runnable {

    private HorizontalListView listView;

        LayoutRequester (HorizontalListView _listView) {
        listView = _listView;
    }

    @Override public final void run () {
        listView.requestLayout();
    }

}
