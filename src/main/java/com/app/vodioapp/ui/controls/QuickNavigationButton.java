/*
 * Image button that reacts only to touches in a 70dp strip centred horizontally across its full
 * height. onTouchEvent swaps a pressed and normal background, then hands each event to a
 * GestureDetector that calls back into this class; a tap, an upward drag or a mostly vertical
 * fling with velocityY below 100, starting inside the strip, calls the listener's onViewReady. The
 * strip is cached in hitRect and computed lazily from the current size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.ViewCallback;
import com.app.vodioapp.ui.utils.DisplayUtils;

public class QuickNavigationButton extends ImageButton implements GestureDetector.OnGestureListener {

    public QuickNavigationButton(Context context) {
        super(context);
    }
    
    public QuickNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public QuickNavigationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

   
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {
    	// Do nothing
    }
    
    /**
     * Drops the cached strip so the next touch recomputes it from the current width and height;
     * needed after the button is resized.
     */
    public final void resetHitRect() {
        this.hitRect = null;
    }
    
    private ViewCallback listener;
    public final void setListener(ViewCallback listener) {
        this.listener = listener;
    }
    
    /**
     * If dpToPx gives 140px for 70dp, a 300px-wide button gets a strip from x 80 to 220, spanning
     * y 0 to the height.
     */
    private void ensureHitRect() {
        if (hitRect == null) {
            float size = DisplayUtils.dpToPx(70, getContext());
            hitRect = new Rect((int)(getWidth() / 2 - size / 2), 0, 
                    (int)(getWidth() / 2.0 + size / 2), getHeight());
            String text = "mHitRect " + hitRect;
        }
    }
    
    private Rect hitRect;


    /**
     * A down outside the strip returns false, so the detector and onTouchEvent report it unhandled
     * and Android sends the rest of that gesture elsewhere.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        ensureHitRect();
        int x = (int) e.getX();
        int y = (int) e.getY();
        
        return hitRect.contains(x, y);
    }

    private void notifyListener() {
        if (listener != null)
            listener.onViewReady(this);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        ensureHitRect();
        // Vertical velocity must outweigh horizontal; every upward fling passes the < 100 test
        // since its velocityY is negative.
        if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 100) {
            int x = (int) e1.getX();
            int y = (int) e1.getY();
            if (hitRect.contains(x, y)) {
                notifyListener();
                return true;
            }
        }
        
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        ensureHitRect();
        // distanceY is the previous y minus the current y, so above 5 means the finger moved up
        // more than 5 pixels since the last scroll callback.
        if (Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 5) {
            int x = (int) e1.getX();
            int y = (int) e1.getY();
            if (hitRect.contains(x, y)) {
                notifyListener();
                return true;
            }
        }
        
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
        
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ensureHitRect();
        int x = (int) e.getX();
        int y = (int) e.getY();
        String text = "xxx onSingleTapUp " + x + " dpi " + DisplayUtils.pxToDp(x, getContext());

        if (hitRect.contains(x, y)) {
            notifyListener();
            return true;
        }
        return false;
    }

    private GestureDetector gestureDetector = null;

    /**
     * The detector exists only after inflation, so the button must come from a layout before it
     * gets touches.
     */
    @Override
    protected void onFinishInflate() {
        gestureDetector = new GestureDetector(getContext(), this);
    }
    
    private boolean pressed = false;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureHitRect();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // The pressed background is set only by a down inside the strip. An up or cancel anywhere
        // restores the normal one.
        if (hitRect.contains(x, y) && event.getActionMasked() == MotionEvent.ACTION_DOWN && pressed == false) {
            setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_pressed);
            pressed = true;
        }
        if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && pressed == true) {
            setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_normal);
            pressed = false;
        }
        
        return gestureDetector.onTouchEvent(event);
    }
}
