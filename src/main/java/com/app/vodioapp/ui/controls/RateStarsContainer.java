/*
 * Row of five star toggle buttons added in code after inflation; touches on the row go to a
 * StarRatingTouchListener, and getCheckedCount reports how many stars are checked, from 0 to 5.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.vodioapp.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RateStarsContainer extends LinearLayout {

    public RateStarsContainer(Context context) {
        super(context);
    }

    public RateStarsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    List<ToggleButton> stars = new ArrayList();
    
    /**
     * Counts checked stars in any position; three checked stars give 3.
     */
    public final int getCheckedCount() {
        
        int cnt = 0;
        
        for (Object object : stars) {
            ToggleButton button = (ToggleButton) object;
            if (button.isChecked()) {
                cnt++;
            }
        }
        
        return cnt;
    }
    
    @Override
    protected void onFinishInflate() {
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int n = 0; n < 5; n++) {
            // Inflating with a null root drops the layout's own size, so explicit 50 x 47.5 dp
            // params are set below.
            ToggleButton button = (ToggleButton) inflater.inflate(R.layout.control_rate_star, null);
            // Non-clickable stars don't consume touches, so they reach the container's touch
            // listener instead.
            button.setClickable(false);
            int width = DisplayUtils.dpToPx(50, getContext());
            int height = DisplayUtils.dpToPx(47.5f, getContext());
            LayoutParams params = new LinearLayout.LayoutParams(width, height);
            button.setLayoutParams(params);
            this.addView(button);
            stars.add(button);
        }
        
        setOnTouchListener(new StarRatingTouchListener(this));
    }
}
