/*
 * Suggestion screen for search: on its first view creation it fades in a progress bar and requests
 * followers from the account service. SuggestionResultCallback and SuggestionFadeOutListener then
 * build the adapter and show the list. Text changes are forwarded to a TextListener, which
 * defaults to the hosting activity.
 */
package com.app.vodioapp.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.channel.AccountService;
import com.app.vodioapp.ui.adapters.SearchSuggestionAdapter;
import com.app.vodioapp.ui.listeners.TextListener;

@SuppressLint("ValidFragment")
public final class SearchSuggestionFragment extends Fragment implements TextListener {

	Context context;
	/**
	 * Set by the constructor or, when null, by casting the activity, so the activity must
	 * implement TextListener in that case.
	 */
	TextListener listener;
	RelativeLayout layout;
	/**
	 * Created by SuggestionFadeOutListener once suggestions arrive; null before that.
	 */
	SearchSuggestionAdapter adapter;

	public SearchSuggestionFragment() {
	}

	@SuppressLint("ValidFragment")
	public SearchSuggestionFragment(Context context, TextListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * This fragment is the adapter's listener, so suggestion text reaches the outer listener
	 * through here; nothing happens if that listener is null.
	 */
	@Override
	public void onTextChanged(String text) {
		if (listener != null)
			listener.onTextChanged(text);
	}

	/**
	 * Redraws the suggestion rows after a configuration change, if any have loaded.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and loads; later calls reuse the layout after detaching it
		// from its old parent, without reloading.
		if (layout == null) {
			layout = (RelativeLayout) inflater.inflate(R.layout.fragment_search_suggstion, null);
			ProgressBar searchLoader = (ProgressBar) layout.findViewById(R.id.search_suggestion_progress_bar);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(200);
			if (context == null)
				context = getActivity().getBaseContext();
			if (listener == null)
				listener = (TextListener) getActivity();
			
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(AnimationUtils.loadAnimation(context, R.drawable.progress_video));
			set.addAnimation(alpha);
			searchLoader.startAnimation(set);
			AccountService user = AccountManager.getInstance();
			user.loadFollowers(new SuggestionResultCallback(this, this));
		} else if (layout.getParent() != null)
			((ViewGroup) layout.getParent()).removeView(layout);
		return layout;
	}

	@Override
	public void onDestroy() {
		if (adapter != null)
			adapter.recycleCells();
		super.onDestroy();
	}


}
