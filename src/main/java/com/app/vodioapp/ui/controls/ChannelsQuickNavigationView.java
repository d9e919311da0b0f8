/*
 * Provides a slide-up sheet with one tile for each channel of the channel manager, followed by an
 * "add channel" tile. Tiles are built once, in onFinishInflate, in channel-manager order.
 * highlightChannel marks the tile of the given channel and scrolls it into view. show and hide
 * slide the sheet in and out over 200 ms, and the view's own visibility serves as the open flag
 * checked by show, hide and isOpen. itemBounds holds window rectangles that callers record with
 * recordItemBounds; a touch inside one of them closes the sheet and is passed on instead of being
 * consumed.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.listeners.ItemSelectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelsQuickNavigationView extends RelativeLayout {

	/**
	 * Holds only the channel tiles; the add tile is never put here, so highlightChannel and
	 * unbindItems skip it.
	 */
	private List itemViews = new ArrayList();
	
	/**
	 * Rectangles in window coordinates; nothing in this class removes entries.
	 */
	private List itemBounds = new ArrayList();
	
	ItemSelectionListener listener;

	public ChannelsQuickNavigationView(Context context) {
		super(context);
	}
	
	public ChannelsQuickNavigationView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public ChannelsQuickNavigationView(Context context, AttributeSet attributeSet, int controlId) {
		super(context, attributeSet, controlId);
	}
	
	public final int getScrollViewHeight() {
		View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
		return scrollView.getHeight();
	}
	
	/**
	 * The rectangle starts at the view's window position and spans its current size; for example,
	 * a 100×50 view at (40, 600) gives Rect(40, 600, 140, 650). The view should already be laid
	 * out, or its size is still 0.
	 */
	public final void recordItemBounds(View view) {
		int[] points = new int[2];
		view.getLocationInWindow(points);
		
		this.itemBounds.add(new Rect(
			points[0],
			points[1],
			points[0]+view.getWidth(),
			points[1]+view.getHeight()
		));
	}
	
	/**
	 * The visible area is expressed through the scroll view's scroll offsets, while each tile's
	 * bounds are its left, top, right and bottom within its parent.
	 */
	public final void highlightChannel(ChannelController channel) {
		View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
		Rect bounds = new Rect(
			scrollView.getScrollX(),
			scrollView.getScrollY(),
			scrollView.getScrollX() + scrollView.getWidth(),
			scrollView.getScrollY() + scrollView.getHeight()
		);
		
		Iterator iterator = itemViews.iterator();
		while (iterator.hasNext()) {
			ChannelsQuickNavigationItemView itemView = (ChannelsQuickNavigationItemView) iterator.next();
			
			if (itemView.getChannel()==channel) {
				itemView.updateSelection(true);
				
				Rect itemBounds = new Rect(
					itemView.getLeft(),
					itemView.getTop(),
					itemView.getRight(),
					itemView.getBottom()
				);
				
				if (!bounds.contains(itemBounds)) {
					// The scroll is only horizontal, placing the tile's left edge half a tile
					// width from the view's left edge; for example, left 500 and width 120 give
					// scrollTo(440, 0).
					scrollView.scrollTo(itemView.getLeft() - itemView.getWidth()/2, 0);
				}
			} else {
				// Every tile whose channel does not match is deselected.
				itemView.updateSelection(false);
			}
		}
	}
	
	public final void setListener(ItemSelectionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * This acts only when the sheet is INVISIBLE. The scroll view and the background slide up from
	 * one scroll-view height below, sharing one 200 ms animation.
	 */
	public final void show() {
		if (this.getVisibility()==View.INVISIBLE) {
			View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
			
			final TranslateAnimation slideUp = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
			slideUp.setDuration(200L);
			scrollView.startAnimation(slideUp);
			
			this.setVisibility(VISIBLE);
			
			this.findViewById(R.id.quick_navigation_bg).startAnimation(slideUp);
			
			// The fading layer is made visible and then, over the same 200 ms, moves with the
			// slide while fading from 1 to 0.
			final View fadingView = this.findViewById(R.id.quick_navigation_fading_bg);
			fadingView.setVisibility(View.VISIBLE);
			
			TranslateAnimation translate = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
			translate.setDuration(200L);
	        
	        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	        fadeOut.setDuration(200L);
	        
	        AnimationSet animationSet = new AnimationSet(false);
	        animationSet.addAnimation(translate);
	        animationSet.addAnimation(fadeOut);
	        
	        fadingView.startAnimation(animationSet);
	        
	        animationSet.setAnimationListener(new HideAfterAnimationListener(fadingView));
		}
	}
	
	/**
	 * This acts only when the sheet is VISIBLE and never changes visibility itself, so isOpen
	 * stays true until HideAnimationListener runs at the end of the slide.
	 */
	public final void hide() {
		if (this.getVisibility()==VISIBLE) {
			View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
			final TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, scrollView.getHeight());
			slideDown.setDuration(200L);
			
			this.findViewById(R.id.quick_navigation_bg).startAnimation(slideDown);
			scrollView.startAnimation(slideDown);
			
			slideDown.setAnimationListener(
				new HideAnimationListener(this, this)
			);
		}
	}
	
	public final boolean isOpen() {
		return (this.getVisibility()==VISIBLE);
	}
	
	/**
	 * Deregisters each channel tile from its controller; the tiles stay in itemViews.
	 */
	public final void unbindItems() {
		Iterator iterator = itemViews.iterator();
		while (iterator.hasNext()) {
			ChannelsQuickNavigationItemView view = (ChannelsQuickNavigationItemView) iterator.next();
			view.unbindChannel();
		}
	}

	/**
	 * The channel manager from MainActivity must already hold its channels when this layout
	 * inflates, because the tiles are created only here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Starting INVISIBLE lets the first show() pass its guard.
		this.setVisibility(View.INVISIBLE);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout parentView = (LinearLayout) this.findViewById(R.id.parentView);
		
		for(int i=0; i<MainActivity.getChannelManager().getChannelCount(); ++i) {
			// The tile is inflated without a parent, then bound before it is added, so its title
			// is set when it first appears.
			final ChannelsQuickNavigationItemView itemView = (ChannelsQuickNavigationItemView) inflater.inflate(R.layout.control_quick_navigation_item, null);
			itemView.bindChannel(MainActivity.getChannelManager().getChannelAt(i));
			
			parentView.addView(itemView);
			
			this.itemViews.add(itemView);
			
			itemView.setOnClickListener(new QuickNavItemClickListener(this));
		}
		
		// The add tile is appended after all channel tiles and gets its own click listener.
		ChannelsQuickNavigationAddChannelView addChannelView = (ChannelsQuickNavigationAddChannelView) inflater.inflate(R.layout.control_quick_navigation_add_item, null);
        parentView.addView(addChannelView);
        
        addChannelView.setOnClickListener(new QuickNavClickListener(this));		
	}
	
	/**
	 * Any ACTION_UP closes the sheet. After that, each recorded rectangle is checked for the
	 * touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			this.hide();
		}
		
		// Event coordinates are relative to this view, so adding its window origin matches the
		// window-space rectangles; for example, origin (0, 800) and a touch at (50, 30) give (50,
		// 830).
		int[] origin = new int[2];
		this.getLocationInWindow(origin);
		
		Iterator iterator = itemBounds.iterator();
		while (iterator.hasNext()) {
			Rect bounds = (Rect) iterator.next();
			if (bounds.contains((int) event.getX() + origin[0], (int) event.getY() + origin[1])) {
				// A touch inside a recorded rectangle closes the sheet and returns false, so the
				// event is not consumed; every other touch returns true and is consumed.
				this.hide();
				return false;
			}
		}
		
        return true;
	}
	
}
