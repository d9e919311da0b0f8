/*
 * Thank-you screen shown after feedback, whose layout is chosen by orientation both on creation
 * and on every configuration change. Each time a layout is applied, the title, texts and custom
 * fonts are set again and the rate and not-now buttons get fresh listeners. If the layout cannot
 * be set, the error is logged and the activity finishes.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class FeedbackThankyouActivity extends BaseActivity {
    @Override
    protected final int getRequestCode() {
        return 111;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_feedback_thankyou;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Replacing the content view rebuilds all views, so fonts, texts and click listeners are
        // applied again for the new layout.
        applyLayoutForOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLayoutForOrientation(this.getResources().getConfiguration().orientation);
    }

    @SuppressLint("NewApi")
    private void applyLayoutForOrientation(int orientation) {
        // Orientation 1 is portrait; anything else uses the landscape layout.
        try {
            setContentView((orientation == 1) ? R.layout.activity_feedback_thankyou : R.layout.activity_feedback_thankyou_landscape);
        }
        catch (Throwable throwable)
        {
            // On a failed inflate the activity closes; the return skips the view lookups below,
            // which would find nothing.
            Logger.log("R.layout.activity_feedback_thankyou");
            Logger.logException(throwable);
            finish();
            return;
        }
        // Both layouts must contain this title view; the cast result is used without a null check.
        TitleControl title = (TitleControl)findViewById(R.id.title);
        title.setTitle(getString(R.string.feedback));

        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");

        TextView textView = (TextView)findViewById(R.id.feedback_thankyou_first_text);
        // The null checks let either layout leave out this text view without failing.
        if (textView != null)
        {
            // The format string gets the app name as its only argument.
            textView.setText(String.format(getString(R.string.we_are_realy_glad_format), getString(R.string.app_name)));
            textView.setTypeface(tfLight);
        }
        textView = (TextView)findViewById(R.id.feedback_thankyou_second_text);
        if (textView != null)
        {
            textView.setText(getString(R.string.feedback_thankyou_second_text));
            textView.setTypeface(tfLight);
        }

        Typeface tfThin = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
        ((TextView)findViewById(R.id.feedback_thankyou_text)).setTypeface(tfThin);

        final BaseActivity feedbackActivity = this;
        final FeedbackThankyouActivity thisActivity = this;
        // The first and second arguments are the same activity instance.
        final RateAppClickListener rateAppClickListener = new RateAppClickListener(this, feedbackActivity);
        final Button ratebutton = (Button)findViewById(R.id.feedback_thankyou_rate_button);
        ratebutton.setOnClickListener(rateAppClickListener);

        // The not-now button uses the back listener rather than any rating action.
        final BackClickListener backClickListener = new BackClickListener(thisActivity);
        final Button notNowButton = (Button)findViewById(R.id.feedback_thankyou_not_now_button);
        notNowButton.setOnClickListener(backClickListener);
    }
}
