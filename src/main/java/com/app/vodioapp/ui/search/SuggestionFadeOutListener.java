/*
 * Runs when the suggestion progress bar finishes fading out. It hides the bar and sets up the
 * suggestion list with a header and a new adapter that holds the loaded results and uses the
 * fragment as its listener. The list is revealed 100 ms later through SearchSuggestionRunnable.
 */
package com.app.vodioapp.ui.search;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.adapters.SearchSuggestionAdapter;

import java.util.List;

final class SuggestionFadeOutListener implements AnimationListener {

	final SuggestionResultCallback callback;
	private View progressView;
	private List results;

	SuggestionFadeOutListener(SuggestionResultCallback suggestionResultCallback, View view, List list) {
		this.callback = suggestionResultCallback;
		this.progressView = view;
		this.results = list;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		progressView.setVisibility(View.GONE);
		ListView list = (ListView) callback.fragment.layout.findViewById(R.id.search_suggestion_list_view);
		list.setDividerHeight(2);
		LayoutInflater inflater = LayoutInflater.from(callback.fragment.context);
		View header = inflater.inflate(R.layout.control_search_suggestion_header, null);
		TextView header_title = (TextView) header.findViewById(R.id.search_suggestion_title);
		// The font is loaded from the assets on each call, and fonts/droid_sans.ttf must exist
		// there or createFromAsset throws.
		Typeface typeface = Typeface.createFromAsset(callback.fragment.context.getAssets(), "fonts/droid_sans.ttf");
		header_title.setTypeface(typeface);
		// The header is added before setAdapter, which older ListView versions require; each run
		// of this method adds another header.
		list.addHeaderView(header);
		callback.fragment.adapter = new SearchSuggestionAdapter(callback.fragment.context);
		callback.fragment.adapter.setListener(callback.target);
		callback.fragment.adapter.setItems(this.results);
		list.setAdapter(callback.fragment.adapter);
		// Stays invisible until the delayed runnable shows it.
		list.setVisibility(View.INVISIBLE);
		Handler h = new Handler();
		h.postDelayed(new SearchSuggestionRunnable(this), 100);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
