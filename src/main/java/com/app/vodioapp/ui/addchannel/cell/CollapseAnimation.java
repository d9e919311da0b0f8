/*
 * Animates a view's height from its starting value down toward zero, then hides the view.
 */
package com.app.vodioapp.ui.addchannel.cell;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

    private View view;

    private int initialHeight;

    CollapseAnimation(View view, int initialHeight) {

        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {

        // The height is the initial height minus the truncated fraction; for example, 100 px at
        // time 0.25 gives 100 - 25 = 75. At exactly 1 the view is set to GONE instead.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
		} else {
			view.getLayoutParams().height = initialHeight
					- (int) (initialHeight * interpolatedTime);
			view.requestLayout();
		}
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
