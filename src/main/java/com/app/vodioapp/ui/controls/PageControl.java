/*
 * Dot page indicator showing at most 7 page dots, plus an invisible spare dot at each end.
 * setNumberOfPages builds the dots and resets the selection, so it must come before
 * setSelectedIndex. When there are more than 7 pages, the selected dot is held at the centre
 * position 3 except near either end. While it stays centred, a move plays a 30 dp slide with spare
 * dots fading in and out to suggest scrolling. The listener is told after every selection change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.PageControlListener;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends RelativeLayout {

    /**
     * Every inflated dot, spares included; the dot for display position d is items[d + 1].
     */
    List items = new ArrayList();
    
    private PageControlListener pageChangeListener;
    
    /**
     * The selected page, or -1 after setNumberOfPages when nothing is selected yet.
     */
    int selectedIndex;
    int realNumberOfPages;
    /**
     * Position 0 to 6 of the selected dot among the visible dots.
     */
    int selectedDisplayIndex;
    
    private int visibleCount;

    public PageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PageControl(Context context) {
        super(context);
    }
    
    /**
     * move is old index minus new index, so a negative value means a step forward.
     */
    final void animateToIndex(int move, boolean animate)
    {    	
    	new StringBuilder("zzz mSelectedIndex ").append(selectedIndex).append(" mRealNumberOfPages ").append(realNumberOfPages);
    	int oldDisplayIndex = selectedDisplayIndex;
    	// Keep the selected dot in the middle while more than 7 pages are available
    	if ((realNumberOfPages > 7) && (selectedIndex >= 3))
    	{
    		// With 10 pages, page 5 maps to position 3, page 8 to 7 - (10 - 8) = 5, page 9 to 6,
    		// and page 2 to 2.
    		if (selectedIndex >= realNumberOfPages - 3)
    		{
    			selectedDisplayIndex = 7 - (realNumberOfPages - selectedIndex);
    		}
    		else
    		{
    			selectedDisplayIndex = 3;
    		}
    	}
    	else
    	{
    		selectedDisplayIndex = selectedIndex;
    	}
    	
    	new StringBuilder("zzz selectedIndex ").append(selectedDisplayIndex);    	
    	// Animates only while the selected dot stays at the center position 3, animation was
    	// requested and the control is visible.
    	if ((selectedDisplayIndex == 3) && (oldDisplayIndex == 3) && (animate) && (getVisibility() == View.VISIBLE))
    	{    		
    		PageControlItem fadeIn;
    		PageControlItem fadeOut;
    		
    		int distance = DisplayUtils.dpToPx(30, getContext());

			// Forward: the leftmost visible dot fades out, the right spare fades in, and the row
			// slides left by one 30 dp dot width; backward is the mirror image.
			if (move < 0)
			{
	    		fadeOut = (PageControlItem)items.get(1);
	    		fadeIn = (PageControlItem)items.get(items.size() - 1);
	    		distance = -distance;
			}
			else
			{
	    		fadeIn = (PageControlItem)items.get(0);
	    		fadeOut = (PageControlItem)items.get(items.size() - 2);
			}
    		
    		AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.0f);
    		outAnim.setDuration(350);
    		
    		AlphaAnimation inAnim = new AlphaAnimation(0.0f, 1.0f);
    		inAnim.setDuration(350);
    		
    		fadeIn.startAnimation(inAnim);
    		fadeOut.startAnimation(outAnim);
    		 
    		inAnim.setAnimationListener(new FadeOutOnEndListener(fadeIn));

    		// The slide has no fill-after, so the control snaps back to its place when it ends and
    		// the re-marked dots show the new selection.
    		TranslateAnimation anim = new TranslateAnimation(0, distance, 0, 0);
    		anim.setDuration(350);
    			
    		startAnimation(anim);
    	}

    	// The loop covers only the visible dots, index 1 to size - 2, so spares are never marked
    	// selected.
    	for (int i = 1; i < items.size() - 1; i++)
    	{
    		((PageControlItem)items.get(i)).markSelected(i == (selectedDisplayIndex + 1));
    	}

    	if (pageChangeListener != null)
    	{
    		pageChangeListener.onPageAttached(this);
    	}
    }
    
    public final int getSelectedIndex()
    {
    	return selectedIndex;
    }

    public final void setNumberOfPages(int numberOfPages) {

        // Resetting to -1 makes the next setSelectedIndex skip the animation.
        selectedIndex = -1;

        // For example, 12 pages give 7 visible dots and 9 items, while 0 pages give only the 2
        // spares.
        visibleCount = Math.min(numberOfPages, 7);
        realNumberOfPages = numberOfPages;

        LinearLayout pageControlContainer = (LinearLayout) findViewById(R.id.page_control_linear_layout);

        pageControlContainer.removeAllViews();

        items.clear();

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < visibleCount + 2; i++) {

            PageControlItem pageControlItem = (PageControlItem) layoutInflater.inflate(R.layout.control_page_control_item, null);

            // The 30 dp dot size matches the slide distance in animateToIndex.
            int dpSize = DisplayUtils.dpToPx(30, getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpSize, dpSize);
            pageControlItem.setLayoutParams(params);

            pageControlContainer.addView(pageControlItem);
            items.add(pageControlItem);

            // The first and last items are hidden spares used by the scroll animation
            if ((i == 0) || (i == visibleCount + 1)) 
            {
            	// An alpha 0 to 0 animation with fill-after keeps the spare invisible while it
            	// still takes up layout space, and it does not take clicks.
            	AlphaAnimation animation = new AlphaAnimation(0.0f, 0.0f);
            	animation.setDuration(0);
            	animation.setFillAfter(true);
        		pageControlItem.startAnimation(animation);
        		pageControlItem.setClickable(false);
            }
            else
            {
            	pageControlItem.setOnClickListener(new PageClickListener(this));
            }
        }
    }
    
    public final void setPageChangeListener(PageControlListener p_pageChangeListener)
    {
    	pageChangeListener = p_pageChangeListener;
    }

    public final void setSelectedIndex(int index)
    {
    	if (selectedIndex != index)
		{    		
			int oldIndex = selectedIndex;
			// The first selection after setNumberOfPages is not animated; for example, going from
			// 4 to 5 passes move = -1 and animates.
			boolean animate = selectedIndex >= 0;
			selectedIndex = index;

			animateToIndex(oldIndex - selectedIndex, animate);
		}
    }

	@Override
	protected void onFinishInflate() { }
}
