// Stand-in for a pull-to-refresh library's grid view (obfuscated name com.c.a.a.q): a plain
// container of its GridView and a header above it. Pulling down while the grid shows its top shows
// the header; letting go far enough down refreshes (the refresh listener is called) until
// onRefreshComplete. The state listener hears every change of state.
package com.c.a.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.c.a.a.a.f;

/**
 * Touch handling drives one state field through setState, which skips repeats, so the header text,
 * its visibility and the state listener change only on a real change. Pull distance is how far y
 * has grown since the last down event, measured against 60 dp times density: at density 2, 50 px
 * gives PULL_TO_REFRESH and 130 px gives RELEASE_TO_REFRESH. While REFRESHING, moves are neither
 * intercepted nor tracked and up or cancel keep it, so only onRefreshComplete returns to RESET.
 */
public class q extends LinearLayout {

    /** How far, in dp, the user must pull before letting go refreshes. */
    private static final int REFRESH_DISTANCE_DP = 60;

    private final f header;
    private final GridView grid;
    private final int touchSlop;
    private l refreshListener;
    private k stateListener;
    private p state = p.RESET;
    private float downY;

    public q(Context context) {
        this(context, null, null, null);
    }

    public q(Context context, j mode) {
        this(context, null, mode, null);
    }

    public q(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    public q(Context context, j mode, i style) {
        this(context, null, mode, style);
    }

    private q(Context context, AttributeSet attrs, j mode, i style) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[0]);
        header = a(context, mode, attributes);
        attributes.recycle();
        header.a(p.RESET);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new GridView(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Makes the header. */
    protected f a(Context context, j mode, TypedArray attributes) {
        return new f(context);
    }

    public final GridView getRefreshableView() {
        return grid;
    }

    public final f getHeaderLayout() {
        return header;
    }

    public final void setOnRefreshListener(l listener) {
        refreshListener = listener;
    }

    public final void setOnRefreshStateListener(k listener) {
        stateListener = listener;
    }

    public final void onRefreshComplete() {
        setState(p.RESET);
    }

    private boolean isGridAtTop() {
        return grid.getChildCount() == 0
                || (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }

    private void setState(p newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        header.a(newState);
        header.setVisibility(newState == p.RESET ? View.GONE : View.VISIBLE);
        if (stateListener != null) {
            stateListener.a(newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return state != p.REFRESHING && event.getY() - downY > touchSlop && isGridAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != p.REFRESHING) {
                    float distance = event.getY() - downY;
                    float refreshDistance = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    setState(distance <= 0 ? p.RESET : distance >= refreshDistance ? p.RELEASE_TO_REFRESH : p.PULL_TO_REFRESH);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == p.RELEASE_TO_REFRESH) {
                    setState(p.REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.a();
                    }
                } else if (state != p.REFRESHING) {
                    setState(p.RESET);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (state != p.REFRESHING) {
                    setState(p.RESET);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
