/*
 * A HorizontalScrollView that, in each constructor, creates a Handler on the constructing thread's
 * Looper and a ScrollSettleRunnable for this view. Scroll changes are passed straight to the base
 * class.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AddChannelSelectBundleScrollView extends HorizontalScrollView {

	int scrollPosition;

	int scrollDelay = 100;
	Handler handler;
	Runnable scrollRunnable;

	public AddChannelSelectBundleScrollView(Context context) {
		super(context);

		initialize();
	}

	public AddChannelSelectBundleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	public AddChannelSelectBundleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize();
	}

	/**
	 * All three constructors call this, so handler and scrollRunnable are set as soon as the view
	 * exists.
	 */
	private void initialize() {
		handler = new Handler();
		scrollRunnable = new ScrollSettleRunnable(this);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
