package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out left to right. Only the children that show are kept; the views that scroll out
 * are handed back to the adapter as convert views. Every touch goes to the gesture detector
 * (ListViewGestureListener), which scrolls, flings and reports item clicks.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    GestureDetector gestureDetector;
    ListAdapter adapter;
    /**
     * Adapter position of the leftmost child.
     */
    int firstAdapterIndex;
    /**
     * Scroll offset the next layout pass moves to; currentX is the offset laid out now.
     */
    int nextX;
    private int currentX;
    /**
     * Largest scroll offset. Unknown, and so unbounded, until the adapter's last item is laid out.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the leftmost child, 0 or less.
     */
    private int displayOffset;
    /**
     * Set on a touch that stops a fling, so that touch neither clicks nor long presses.
     */
    boolean blockTouchAction;
    View.OnClickListener clickListener;
    private View pressedChild;
    private boolean touchScrolling;
    private boolean dataChanged;
    private boolean layoutReady;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private ScrollStateListener scrollStateListener;
    private Scroller scroller;
    private LinkedList<View> recycler = new LinkedList<View>();
    private DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListViewGestureListener(this, (byte) 0));
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    /**
     * The adapter's items changed: the end of the list has to be found again, and a list that got
     * shorter than the first shown position starts over.
     */
    static void resetState(HorizontalListView list) {
        list.dataChanged = true;
    }

    /**
     * Drops every child, so the next layout pass binds the children again from the adapter at the
     * same scroll offset.
     */
    final void resetLayout() {
        releasePressedChild();
        for (int i = 0; i < getChildCount(); i++) {
            recycler.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    final void clearRecycler() {
        recycler.clear();
    }

    final boolean onDown(MotionEvent event) {
        // A touch during a fling only stops it.
        blockTouchAction = !scroller.isFinished();
        scroller.forceFinished(true);
        releasePressedChild();
        int index = getChildIndex((int) event.getX(), (int) event.getY());
        if (blockTouchAction) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        } else if (index >= 0) {
            pressedChild = getChildAt(index);
            pressedChild.setPressed(true);
        }
        return true;
    }

    /**
     * velocityX is negative for a fling to the left, which moves the list forward.
     */
    final boolean onFling(float velocityX) {
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    final void releasePressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    /**
     * Index of the child under the point, or -1.
     */
    final int getChildIndex(int x, int y) {
        Rect hit = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hit);
            if (hit.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * nextX has already moved by delta; a drag past either end stops at that end.
     */
    final void scrollByDelta(int delta) {
        if (delta < 0 && nextX < 0) {
            nextX = 0;
        } else if (delta > 0 && nextX > maxX) {
            nextX = maxX;
        }
    }

    final void setTouchScrolling(boolean scrolling) {
        touchScrolling = scrolling;
    }

    final void setScrollState(ScrollState state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    public final ScrollState getScrollState() {
        return scrollState;
    }

    public final void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public final int getFirstPosition() {
        return firstAdapterIndex;
    }

    public final int getVisibleCount() {
        return getChildCount();
    }

    /**
     * True once children have been laid out for the current adapter.
     */
    public final boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * Scrolls so the item at the position sits in the middle, as far as the ends allow. The items
     * are taken to be as wide as the first child.
     */
    public final void scrollToPosition(int position) {
        if (getChildCount() == 0) {
            return;
        }
        int itemWidth = getChildAt(0).getMeasuredWidth();
        int target = Math.max(0, Math.min(maxX, position * itemWidth - (getWidth() - itemWidth) / 2));
        scroller.forceFinished(true);
        scroller.startScroll(nextX, 0, target - nextX, 0);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scroller.forceFinished(true);
        firstAdapterIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        layoutReady = false;
        resetLayout();
        clearRecycler();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Jumps to the scroll offset x in pixels, as the bundle strip computes it from its item width.
     */
    @Override
    public void setSelection(int x) {
        scroller.forceFinished(true);
        nextX = x;
        requestLayout();
    }

    /**
     * AdapterView refuses click listeners; this one hears taps that hit no item.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Children get no touches of their own: the gesture detector reports clicks on them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releasePressedChild();
            // A drag that ends without a fling comes to rest here.
            if (touchScrolling && scroller.isFinished()) {
                setScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            setTouchScrolling(false);
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            maxX = Integer.MAX_VALUE;
            if (firstAdapterIndex >= adapter.getCount()) {
                resetLayout();
                firstAdapterIndex = 0;
                displayOffset = 0;
                currentX = 0;
                nextX = 0;
            }
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        displayOffset -= nextX - currentX;
        currentX = nextX;

        removeHiddenChildren();
        fillChildren();
        int x = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }

        if (!layoutReady && getChildCount() > 0) {
            layoutReady = true;
            // The first layout counts as coming to rest, so a selection waiting for it is applied.
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(scrollState);
            }
        }
        if (!scroller.isFinished()) {
            post(new LayoutRequester(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void removeHiddenChildren() {
        // Children wholly left of the view.
        while (getChildCount() > 0 && displayOffset + getChildAt(0).getMeasuredWidth() <= 0) {
            View child = getChildAt(0);
            displayOffset += child.getMeasuredWidth();
            firstAdapterIndex++;
            recycle(child);
        }
        // Children wholly right of the view.
        int rightEdge = displayOffset + childrenWidth();
        while (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            if (rightEdge - child.getMeasuredWidth() < getWidth()) {
                break;
            }
            rightEdge -= child.getMeasuredWidth();
            recycle(child);
        }
    }

    private void fillChildren() {
        int count = adapter.getCount();
        // A gap at the left edge takes the items before the first child.
        while (displayOffset > 0 && firstAdapterIndex > 0) {
            firstAdapterIndex--;
            displayOffset -= addChild(firstAdapterIndex, 0).getMeasuredWidth();
        }
        int rightEdge = displayOffset + childrenWidth();
        int index = firstAdapterIndex + getChildCount();
        while (rightEdge < getWidth() && index < count) {
            View child = addChild(index, -1);
            rightEdge += child.getMeasuredWidth();
            // After a jump the first item added may still lie wholly left of the view.
            if (rightEdge <= 0 && getChildCount() == 1) {
                displayOffset = rightEdge;
                firstAdapterIndex++;
                recycle(child);
            }
            index++;
        }
        if (index >= count) {
            maxX = Math.max(0, currentX + rightEdge - getWidth());
        }
    }

    private View addChild(int position, int viewIndex) {
        View child = adapter.getView(position, recycler.poll(), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewIndex, params, true);
        // Widths are free, heights are bounded by the list's.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
        return child;
    }

    private void recycle(View child) {
        if (child == pressedChild) {
            releasePressedChild();
        }
        removeViewInLayout(child);
        recycler.offer(child);
    }

    private int childrenWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }
}
