/*
 * Runs when an AlertDialogBuilder dialog appears: fades the root layout in over 200 ms and sets
 * its top margin so it sits a third of the way into the free vertical space. Screen height comes
 * from the display of the activity MainActivity.getActiveListener returns. When the title is
 * hidden, the message gets a 20 dp top margin in its place. Any exception is logged and the dialog
 * keeps its current layout.
 */
package com.app.vodioapp.ui.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.logging.core.Logger;

final class DialogShowListener implements DialogInterface.OnShowListener {
	private AlertDialogBuilder builder;
	
	DialogShowListener(AlertDialogBuilder builder) {
		this.builder = builder;
	}
	
	@Override
	@SuppressLint(value = {"NewApi"})
	public final void onShow(DialogInterface paramDialogInterface) {
        try {
            View dialogLayout = builder.dialog.findViewById(R.id.dialog_layout_root);

            AlphaAnimation anim = new AlphaAnimation(0, 1);
            anim.setDuration(200);
            dialogLayout.setAnimation(anim);
            anim.start();

            int dialogHeight = dialogLayout.getMeasuredHeight();

            Display display = ((Activity) MainActivity.getActiveListener()).getWindowManager().getDefaultDisplay();

            int screenHeight = 0;
            // Display.getSize is absent on older platforms; the NoSuchMethodError there falls back
            // to getHeight.
            try {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            } catch (NoSuchMethodError e) {
                screenHeight = display.getHeight();
            }

            // Example: a 1920 px screen and a 600 px dialog give (1920 - 600) / 3 = 440 px of top
            // margin.
            int topPadding = (screenHeight - dialogHeight) / 3;
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)dialogLayout.getLayoutParams();
            frameLayoutParams.setMargins(frameLayoutParams.leftMargin, topPadding, frameLayoutParams.rightMargin, 0);

            if (builder.titleView.getVisibility() != View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) builder.messageView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        DisplayUtils.dpToPx(20, (Context) MainActivity.getActiveListener()),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        }
        catch (Exception e) {
            Logger.log(e);
        }
   }
}
