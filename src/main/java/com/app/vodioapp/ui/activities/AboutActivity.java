/*
 * Shows the about screen. onCreate inflates the layout, puts the installed version name into a
 * format string and applies one asset font to three text views. Lifting a finger anywhere on the
 * screen leaves it through onBackPressed.
 */
package com.app.vodioapp.ui.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.controls.TitleControl;

public class AboutActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // ACTION_UP ends every tap or swipe, so any touch navigates back, but the event is still
        // passed to super so views receive it as well.
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                this.onBackPressed();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final int getLayoutId() {
        return -1;
    }

    @Override
    protected final int getRequestCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // If inflating throws, the resource name and the throwable go to com.b.a.a_2.a and the
        // activity finishes, returning before findViewById would yield null views.
        try {
            setContentView(R.layout.activity_about);
        } catch (Throwable t) {
            com.b.a.a_2.a("R.layout.activity_about");
            com.b.a.a_2.a(t);
            finish();
            return;
        }

        final TitleControl title = (TitleControl) findViewById(R.id.title);
        title.setTitle(getString(R.string.about));

        // Kept only when the package manager cannot find this package; otherwise the manifest
        // versionName replaces it.
        String version = "1.0.0";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }

        Typeface tf1 = Typeface.createFromAsset(this.getAssets(), "fonts/droid_sans.ttf");

        TextView tv = (TextView) findViewById(R.id.about_second_text);
        tv.setText(String.format(getString(R.string.you_are_using_version_format), version));
        tv.setTypeface(tf1);

        tv = (TextView) findViewById(R.id.about_third_text);
        tv.setTypeface(tf1);

        tv = (TextView) findViewById(R.id.about_fourth_text);
        tv.setTypeface(tf1);
    }
}
