/*
 * Shows a prompt asking the user to +1 the app. onCreate inflates the layout, applies a custom
 * font and the formatted text, positions the logo, binds the +1 button to the app's store page and
 * picks the background for the current orientation. Configuration changes redo the background and
 * the logo margin. onResume re-initialises the button. Back marks the rating prompt as never to be
 * shown again.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.common.RatingPrompt;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.google.android.gms.plus.PlusOneButton;
import com.logging.core.Logger;

public class PlusOneActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final int getRequestCode() {
        return 0;
    }

    private PlusOneButton plusOneButton;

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
     * Screens taller than 500 dp push the logo down by one eighth of the pixel height, so 1920 px
     * gives 240 px. Shorter screens pull the logo up by 35 dp. getHeight is used on platforms
     * without getSize.
     */
    @SuppressLint("NewApi")
    private void updateLogoMargin() {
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
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();

        int heightInDIPs = DisplayUtils.pxToDp(height, getBaseContext());

        if (heightInDIPs > 500) {
            layoutParams.setMargins(0, height / 8, 0, 0);
        } else {
            layoutParams.setMargins(0, -DisplayUtils.dpToPx(35, getBaseContext()), 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // This is recorded before super so the prompt stays suppressed even though Back closes the
        // screen.
        RatingPrompt.neverShowAgain(getBaseContext());
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int newOrientation = newConfig.orientation;
        updateBackground(newOrientation);
        updateLogoMargin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_plusone);
        } catch (Throwable ex) {
            Logger.log("R.layout.activity_plusone");
            Logger.log(ex);
            finish();
            return;
        }

        Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");

        TextView textView = (TextView) findViewById(R.id.rate_small_text);
        textView.setTypeface(font);

        updateLogoMargin();

        // The string resource is a format pattern, and the app name fills its placeholder.
        textView.setText(String.format(getBaseContext().getString(R.string.rate_plus_one_us_text), getBaseContext().getString(R.string.app_name)));

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        // The URL is the Play Store page for this package, and 0 is the request code passed for
        // the +1 flow.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName(), 0);

        int orientation = getBaseContext().getResources().getConfiguration().orientation;
        updateBackground(orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The button is initialised again on every resume with the same URL and request code,
        // which refreshes its state.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName(), 0);
    }
}
