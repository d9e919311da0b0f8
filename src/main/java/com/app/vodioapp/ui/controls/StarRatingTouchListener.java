package com.app.vodioapp.ui.controls;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

final class StarRatingTouchListener implements View.OnTouchListener {
	private RateStarsContainer container;
	
	StarRatingTouchListener(RateStarsContainer container) {
		this.container = container;
	}
	
    /**
     * User drags on the star and the rating will be updated.
     * This action only updated the star container.
     */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// locate the index of the grid position of x, y
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Event coordinates are tested against each star's bounds in its parent, so the
			// touched view and the stars must share one coordinate space.
			float x = event.getX();
			float y = event.getY();
			int index = 0;
			for (ToggleButton b: container.stars) {
				// check if the point in the square of each grid
				int left, right, top, bottom;
				left = b.getLeft();
				right = b.getRight();
				top = b.getTop();
				bottom = b.getBottom();

				Rect square = new Rect(left, top, right, bottom);
				if (square.contains((int)x, (int) y)) {
					// update the toggle status of all the buttons. Button with
					// index <= current index will be set
					for (int i = 0; i < container.stars.size(); i++) {
						ToggleButton button = container.stars.get(i);
						// Stars up to and including the hit one are checked and the rest cleared.
						// Hitting index 2 checks stars 0, 1 and 2.
						button.setChecked(i <= index);
					}
				}
				index++;
			}
			break;
		}
		// Every event is consumed, including UP. Touches outside all stars change nothing.
		return true;
	}
}
