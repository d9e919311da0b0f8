/*
 * Receives the follower list loaded for suggestions and fades the progress bar out over 200 ms,
 * handing the list to SuggestionFadeOutListener to fill the list when the fade ends. fragment
 * supplies the views and target becomes the adapter's listener; SearchSuggestionFragment passes
 * itself as both. Failures are ignored.
 */
package com.app.vodioapp.ui.search;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.android_news.R;
import com.app.common.ResultListener;

import java.util.List;

final class SuggestionResultCallback implements ResultListener {

	final SearchSuggestionFragment fragment;
	final SearchSuggestionFragment target;

	SuggestionResultCallback(SearchSuggestionFragment fragment, SearchSuggestionFragment target) {
		this.fragment = fragment;
		this.target = target;
	}

	@Override
	public final void onSuccess(Object result) {
		List list = (List) result;
		View progress = fragment.layout.findViewById(R.id.search_suggestion_progress_bar);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		progress.startAnimation(alpha);
		alpha.setAnimationListener(new SuggestionFadeOutListener(this, progress, list));
	}

	@Override
	public final void onFailure(Throwable cause) {
	}

}
