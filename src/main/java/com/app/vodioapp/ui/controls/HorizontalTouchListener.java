/*
 * Forwards each touch event it receives to the list's gesture detector, whose return value tells
 * Android whether the touch was consumed.
 */
package com.app.vodioapp.ui.controls;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener implements View.OnTouchListener {
    private HorizontalListView list;

    HorizontalTouchListener(HorizontalListView list) {
        this.list = list;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return list.gestureDetector.onTouchEvent(event);
    }
}
