/*
 * Gesture callbacks for HorizontalListView that turn detected touches into list actions by reading
 * and writing the list's fields directly. Down and fling events go to the list's own methods.
 * Scrolls move nextX and the scroll position and ask for a layout. Long presses and confirmed
 * single taps find the touched child, map it to an adapter position by adding firstAdapterIndex,
 * and call the item listeners. Scroll, long press and single tap first release the pressed child,
 * and blockTouchAction holds back the item and click callbacks.
 */
package com.app.vodioapp.ui.controls;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private HorizontalListView listView;

        private ListViewGestureListener (HorizontalListView _listView) {
        super();
        listView = _listView;
    }

        /**
         * Delegates to the private constructor; the byte argument is ignored.
         */
        ListViewGestureListener (HorizontalListView _listView, byte unused) {
        this(_listView);
    }

    @Override public final boolean onDown (MotionEvent event) {
        return listView.onDown(event);
    }

    @Override public final boolean onFling (MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Only the horizontal velocity reaches the list; both events and velocityY are dropped.
        return listView.onFling(velocityX);
    }

    @Override public final void onLongPress (MotionEvent event) {
        listView.releasePressedChild();
        // A value below zero means no visible child lies under the touch point, so nothing is
        // reported.
        int touchPosition = listView.getChildIndex((int)event.getX(), (int)event.getY());
        if(touchPosition >= 0 && !listView.blockTouchAction) {
            View child = listView.getChildAt(touchPosition);
            AdapterView.OnItemLongClickListener longClickListener = listView.getOnItemLongClickListener();
            if(longClickListener != null) {
                // The child index plus firstAdapterIndex is the adapter position, e.g. child 2
                // with firstAdapterIndex 10 is adapter item 12.
                long id = listView.adapter.getItemId(touchPosition + listView.firstAdapterIndex);
                // Haptic feedback is given only when the listener returns true to say it consumed
                // the long press.
                if(longClickListener.onItemLongClick(listView, child, touchPosition + listView.firstAdapterIndex, id))
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }

    @Override public final boolean onScroll (MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        listView.setTouchScrolling(true);
        listView.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.releasePressedChild();

        // nextX moves by the truncated distance while scrollByDelta gets the rounded one, e.g. a
        // distance of 2.6 adds 2 to nextX and passes 3.
        listView.nextX += (int)distanceX;
        listView.scrollByDelta(Math.round(distanceX));
        listView.requestLayout();

        return true;
    }

    @Override public final boolean onSingleTapConfirmed (MotionEvent event) {
        listView.releasePressedChild();

        AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
        int touchPosition = listView.getChildIndex((int)event.getX(), (int)event.getY());
        // This path returns true only when an item was hit and an item listener exists.
        if(touchPosition >= 0 && !listView.blockTouchAction) {
            View child = listView.getChildAt(touchPosition);
            int position = touchPosition + listView.firstAdapterIndex;
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, child, position, listView.adapter.getItemId(position));
                return true;
            }
        }

        // Reached when no item was hit or no item listener is set; the whole-view click listener
        // then fires, yet false is still returned.
        if(listView.clickListener != null && !listView.blockTouchAction)
            listView.clickListener.onClick(listView);

        return false;
    }

}
