/*
 * Runs when the search progress bar's fade-out ends. It hides the bar, then attaches the
 * fragment's results adapter and click handler to the list while keeping the list invisible.
 * ShowListRunnable is posted on a Handler to reveal the list 100 ms later.
 */
package com.app.vodioapp.ui.search;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ListView;

import com.app.android_news.R;

final class SearchFadeOutListener implements AnimationListener {

	final SearchFragment fragment;
	private View progressView;

	SearchFadeOutListener(SearchFragment sr, View view) {
		this.fragment = sr;
		this.progressView = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		progressView.setVisibility(View.GONE);
		ListView list = (ListView) this.fragment.layout.findViewById(R.id.search_list_view);
		list.setAdapter(this.fragment.adapter);
		list.setVisibility(View.INVISIBLE);
		list.setOnItemClickListener(new AddChannelClickListener(this));
		Handler h = new Handler();
		h.postDelayed(new ShowListRunnable(this), 100);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
