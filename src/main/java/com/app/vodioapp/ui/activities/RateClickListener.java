/*
 * Handles the rate button. It reads how many stars are checked in the activity's star container,
 * passes that count to RatingPrompt.handleRating and finishes the activity. Back is handled
 * separately by RateActivity.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.android_news.R;
import com.app.common.RatingPrompt;
import com.app.vodioapp.ui.controls.RateStarsContainer;

final class RateClickListener implements View.OnClickListener {

    private RateActivity activity;

    RateClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RateStarsContainer starsContainer = (RateStarsContainer) activity.findViewById(R.id.rate_star_container);
        int rating = starsContainer.getCheckedCount();
        RatingPrompt.handleRating(activity.getBaseContext(), rating);
        activity.finish();
    }

}
