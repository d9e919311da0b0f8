/*
 * Makes a ViewPager of channel pages whose adapter must be a ChannelPagerAdapter; the adapter's
 * page count is separate from the channel count, and ChannelPagerAdapter.toRealPosition maps a
 * page back to a channel index. selectChannel jumps to a page near the middle of the range that
 * matches the chosen channel. updatePageState keeps the adapter's current position and scroll
 * state in step with the pager, and toggles the background between transparent when idle and black
 * while scrolling. loadPage hands the stored Initializable to the fragment of a page.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.adapters.ChannelPagerAdapter;
import com.app.vodioapp.ui.listeners.Initializable;
import com.app.vodioapp.ui.search.ChannelFragment;

import java.util.Random;

public class ChannelsViewPager extends ViewPager {

	private ChannelPagerAdapter adapter;
	
	private Initializable listener;
	
	/**
	 * Caches the current background so setBackgroundColor runs only when the state changes.
	 */
	private boolean transparent;
	
	public ChannelsViewPager(Context context) {
		super(context);
	}
	
	public ChannelsViewPager(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
		
	/**
	 * Returns 0 when there is no adapter; otherwise it uses the static mapping, not the adapter
	 * instance.
	 */
	public final int mapPosition(int adapterPos) {
		if (this.adapter!=null) {
			return ChannelPagerAdapter.toRealPosition(adapterPos);
		}
		return 0;
	}
	
	public final ChannelPagerAdapter getChannelAdapter() {
		return this.adapter;
	}
	
	/**
	 * An adapter set later through setAdapter does not get this listener from that method.
	 */
	public final void setListener(Initializable listener) {
		this.listener = listener;
		if (this.adapter!=null) {
			adapter.setPagerListener(listener);
		}
	}
	
	public final boolean selectChannel(ChannelController channel) {
		if (channel!=null) {
			int pos = MainActivity.getChannelManager().indexOfChannel(channel);
			if (pos>=0 && this.adapter!=null) {
				Random random = new Random();
				// The target page is a random offset from half the page count up to one tenth of
				// it further, moved back so that its remainder modulo the channel count equals
				// pos. For example, with 1000 pages, 7 channels, pos 3 and offset 523, 523 % 7 =
				// 5, so the position is 523 − (5 − 3) = 521, and 521 % 7 = 3.
				int maxRange = adapter.getCount() / 2;
				int offset = maxRange + random.nextInt(adapter.getCount()/10);
				
				int time = MainActivity.getChannelManager().getChannelCount();
				int position = offset - ((offset % time) - pos);
				
				// The page is used only if it falls inside the adapter's range; otherwise nothing
				// changes and false is returned.
				if (position>=0 && position<adapter.getCount()) {
					adapter.setCurrentPosition(position);
					
					this.setCurrentItem(position, false);
					// The jump is made without animation, so the adapter is told directly that
					// scrolling is idle.
					adapter.onScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
					
					return true;
				}
			}
		}
		return false;
	}
	
	public final ChannelController getCurrentChannel() {
		if (this.adapter!=null) {
			// Returns null when there is no adapter or the mapped index is negative.
			int index = ChannelPagerAdapter.toRealPosition(this.getCurrentItem());
			if (index>=0) {
				return MainActivity.getChannelManager().getChannelAt(index);
			}
		}
		
		return null;
	}
	
	public final void loadPage(int position) {
		if (adapter!=null) {
			// Fragment listeners are cleared before the listener is given to the page's fragment,
			// and a missing fragment is skipped.
			adapter.clearFragmentListeners();
			
			ChannelFragment fragment = adapter.getFragmentAt(position);
			if (fragment!=null) {
	            fragment.setCategory(listener);
			}
			
			adapter.setCurrentPosition(position);
		}
	}
	
	public final void updatePageState(int state) {
		int currentPage = this.getCurrentItem();
		
		if (adapter!=null) {
			// This runs on every state change so the adapter's position matches getCurrentItem.
			adapter.setCurrentPosition(currentPage);
			adapter.onScrollStateChanged(state);
			
			if (state==ViewPager.SCROLL_STATE_IDLE) {
				System.gc();
			}
			
			if (state==ViewPager.SCROLL_STATE_IDLE) {
				if (!transparent) {
					this.setBackgroundColor(Color.TRANSPARENT);
					transparent = true;
				}
				
			} else {
				if (transparent) {
					this.setBackgroundColor(Color.BLACK);
					transparent = false;
				}
			}
		}
	}
	
	/**
	 * This does not call super.onFinishInflate; the pager starts transparent.
	 */
	@Override
	protected void onFinishInflate() {
		this.setBackgroundColor(Color.TRANSPARENT);
		transparent = true;
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The cast requires a ChannelPagerAdapter; the adapter is stored before super.setAdapter,
		// then told its data has changed.
		this.adapter = (ChannelPagerAdapter) adapter;
		
		super.setAdapter(adapter);
		
		this.adapter.notifyDataSetChanged();
	}
	
}
