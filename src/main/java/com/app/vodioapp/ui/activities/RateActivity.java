/*
 * Shows a star-rating prompt. The rate button, through RateClickListener, hands the number of
 * checked stars to RatingPrompt and closes the screen. A background image is chosen by
 * orientation, and margins for the logo, headline and stars are chosen by screen height; both are
 * recomputed on configuration changes. Leaving with Back tells RatingPrompt never to show the
 * prompt again.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.common.RatingPrompt;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.logging.core.Logger;

public class RateActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final int getRequestCode() {
        return 0;
    }

    /**
     * Portrait uses the portrait splash image, and every other orientation value uses the
     * horizontal one.
     */
    private void updateBackground(int newOrientation) {
        ImageView bgImage = (ImageView) findViewById(R.id.rate_activity_bg_imageview);

        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            bgImage.setImageResource(R.drawable.splash_portrait_bg);
        } else {
            bgImage.setImageResource(R.drawable.splash_horizontal_bg);
        }
    }

    /**
     * Uses two layouts keyed on height in dp. Above 500 dp, the logo's top margin is one eighth of
     * the pixel height (1600 px gives 200), the headline is pulled up 20 dp and the stars are
     * pushed down 29 dp. Otherwise the logo rises 35 dp, the headline rises 40 dp and the stars
     * lose their top margin. The stars keep their bottom margin in both cases.
     */
    @SuppressLint("NewApi")
    private void updateLayoutMargins() {
        Display display = getWindowManager().getDefaultDisplay();
        int height;
        try {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } catch (NoSuchMethodError ex) {
            height = display.getHeight();
        }

        View ll = findViewById(R.id.rate_logo_image);
        View starLayout = findViewById(R.id.rate_star_container);
        TextView bigText = (TextView) findViewById(R.id.rate_big_text);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        RelativeLayout.LayoutParams starLayoutLP = (RelativeLayout.LayoutParams) starLayout.getLayoutParams();
        RelativeLayout.LayoutParams bigTextLP = (RelativeLayout.LayoutParams) bigText.getLayoutParams();

        int heightInDIPs = DisplayUtils.pxToDp(height, getBaseContext());

        if (heightInDIPs > 500) {
            layoutParams.setMargins(0, height / 8, 0, 0);
            bigTextLP.setMargins(0, -DisplayUtils.dpToPx(20, getBaseContext()), 0, 0);

            starLayoutLP.setMargins(0, DisplayUtils.dpToPx(29, getBaseContext()), 0, starLayoutLP.bottomMargin);
        } else {
            layoutParams.setMargins(0, -DisplayUtils.dpToPx(35, getBaseContext()), 0, 0);
            bigTextLP.setMargins(0, -DisplayUtils.dpToPx(40, getBaseContext()), 0, 0);
            starLayoutLP.setMargins(0, 0, 0, starLayoutLP.bottomMargin);
        }
    }

    @Override
    public void onBackPressed() {
        // This runs before super so that closing with Back still suppresses future prompts.
        RatingPrompt.neverShowAgain(getBaseContext());
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int newOrientation = newConfig.orientation;
        updateBackground(newOrientation);
        updateLayoutMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_rate);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_rate");
            Logger.log(ex);
            finish();
            return;
        }

        Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
        TextView textView = (TextView) findViewById(R.id.rate_big_text);
        textView.setTypeface(font);
        textView = (TextView) findViewById(R.id.rate_small_text);
        textView.setTypeface(font);

        // This call needs the inflated views, so it must come after setContentView.
        updateLayoutMargins();

        Button rateBtn = (Button) findViewById(R.id.rate_btn);
        rateBtn.setText(R.string.rate_btn_text);
        // On a click, the listener reads the checked star count, passes it to RatingPrompt and
        // finishes this activity.
        rateBtn.setOnClickListener(new RateClickListener(this));

        int orientation = getBaseContext().getResources().getConfiguration().orientation;
        updateBackground(orientation);
    }
}
