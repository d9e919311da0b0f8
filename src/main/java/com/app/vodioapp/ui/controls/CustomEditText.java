/*
 * Lets an EditText report the back key to a BackPressListener before the input method sees it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.app.vodioapp.ui.listeners.BackPressListener;

public class CustomEditText extends EditText {
	
	private BackPressListener backPressListener;

	public CustomEditText(Context context) {
		super(context);
	}
	
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setBackPressListener(BackPressListener listener) {
		this.backPressListener = listener;
	}
	
	/**
	 * Back key events, down and up alike, return true without reaching super, so the IME never
	 * gets them; the listener is called only on ACTION_UP. Other keys go through the normal path.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean dispatched = true;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (backPressListener != null)
					backPressListener.onBackPressed();
			}
		} else
			dispatched = super.dispatchKeyEventPreIme(event);

		return dispatched;
	}

}
