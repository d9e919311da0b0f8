package com.app.vodioapp.ui.controls;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    private PageControl pageControl;
    
    PageClickListener(PageControl pageControl) {
        this.pageControl = pageControl;
    }
	
	/** A click on one page control item will move to the corresponding page */
	@Override
	public final void onClick(View v) {
		// Item i shows dot position i - 1, the first item being the hidden spare.
		int clickedIndex = this.pageControl.items.indexOf(v) - 1;
		int delta = this.pageControl.selectedIndex;
		// A click moves one page at most, whichever item was tapped. The index is clamped to
		// 0..realNumberOfPages-1.
		if (this.pageControl.selectedDisplayIndex > clickedIndex) {
            this.pageControl.selectedIndex = Math.max(0,  this.pageControl.selectedIndex - 1);
            new StringBuilder("zzz onClick-- ").append(this.pageControl.selectedIndex);
		} else if (this.pageControl.selectedDisplayIndex < clickedIndex) {
            this.pageControl.selectedIndex = Math.min(
            		this.pageControl.realNumberOfPages-1, this.pageControl.selectedIndex + 1);
            new StringBuilder("zzz onClick++ ").append(this.pageControl.selectedIndex);
		}
		// delta is the old index minus the new one. Stepping from 2 to 3 gives -1, and a click on
		// the selected item gives 0.
		delta -= this.pageControl.selectedIndex;
		this.pageControl.animateToIndex(delta, true);
	}
}
