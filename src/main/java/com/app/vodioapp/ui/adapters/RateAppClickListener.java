/*
 * Opens the app rating prompt through RatingPrompt, using the owning OptionsAdapter's context,
 * when the rate row is clicked.
 */
package com.app.vodioapp.ui.adapters;

import android.view.View;

import com.app.common.RatingPrompt;

final class RateAppClickListener implements View.OnClickListener
{
    private OptionsAdapter adapter;
    
    RateAppClickListener(OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public final void onClick(View v)
    {
        RatingPrompt.openMarketRating(adapter.context);
        
    }
    
}
