/*
 * Search screen: search() shows an animated progress bar and asks the account service for matching
 * items. SearchResultCallback builds a sectioned adapter and calls hideProgress, whose fade-out
 * listener installs the adapter and reveals the list. The layout is inflated once and reused,
 * being detached from an old parent when the fragment's view is recreated.
 */
package com.app.vodioapp.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.channel.AccountService;
import com.app.vodioapp.ui.adapters.SearchResultsAdapter;

@SuppressLint("ValidFragment")
public final class SearchFragment extends Fragment {

	/**
	 * Taken from the constructor or, if null, from the activity's base context in onCreateView.
	 */
	Context context;
	RelativeLayout layout;
	
	/**
	 * Set by SearchResultCallback; null until the first results arrive.
	 */
	protected SearchResultsAdapter adapter;

	public SearchFragment() {
	}

	@SuppressLint("ValidFragment")
	public SearchFragment(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing before onCreateView has built the layout. The list is hidden while the bar runs
	 * the progress_video animation together with a 200 ms fade-in.
	 */
	private void showProgress() {
		if (layout != null) {
			ListView list = (ListView) layout.findViewById(R.id.search_list_view);
			list.setVisibility(View.INVISIBLE);
			ProgressBar bar = (ProgressBar) layout.findViewById(R.id.search_progress_bar);
			bar.setVisibility(View.VISIBLE);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(200);
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(AnimationUtils.loadAnimation(context, R.drawable.progress_video));
			set.addAnimation(alpha);
			bar.startAnimation(set);
		}
	}

	/**
	 * Needs the layout from onCreateView; the adapter is installed by SearchFadeOutListener once
	 * this 200 ms fade ends.
	 */
	public void hideProgress() {
		View searchLoader = layout.findViewById(R.id.search_progress_bar);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		searchLoader.startAnimation(alpha);
		alpha.setAnimationListener(new SearchFadeOutListener(this, searchLoader));
	}

	public void search(final String query) {
		showProgress();
		AccountService user = AccountManager.getInstance();
		user.loadItemsFor(query, new SearchResultCallback(this));
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		if (context == null)
			context = getActivity().getBaseContext();
		if (layout == null) {
			layout = (RelativeLayout) inflater.inflate(R.layout.fragment_search, null);
			ListView list = (ListView) layout.findViewById(R.id.search_list_view);
			list.setDividerHeight(0);
			list.setDivider(null);
		} else if (layout.getParent() != null)
			((ViewGroup) layout.getParent()).removeView(layout);
		// Runs on every view creation, so a recreated view shows the loader again.
		showProgress();
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.refreshSections();
	}

}
