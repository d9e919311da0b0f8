/*
 * Builds a translucent full-screen Dialog over a dimmed black background, with an optional title,
 * message and two buttons from R.layout.dialog_layout. The constructor inflates the layout and
 * applies regular and bold fonts from assets; setTitle, setMessage, setPositiveButton and
 * setNegativeButton each make their view visible and return this so calls can be chained.
 * buildAndShow must come last: it attaches DialogShowListener, which positions the layout once the
 * dialog appears. The dialog, titleView and messageView fields are package-visible so
 * DialogShowListener and the button listeners can read them.
 */
package com.app.vodioapp.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;

public final class AlertDialogBuilder {
	private Context context;
	Dialog dialog;
	TextView titleView;
    TextView messageView;
    
    public AlertDialogBuilder(Context context) {
  	  this.context = context;
  	  dialog = new Dialog( context, android.R.style.Theme_Translucent_NoTitleBar);
      Drawable alphaBg = new ColorDrawable(Color.BLACK);
      // Alpha 130 of 255 leaves the black background about half opaque.
      alphaBg.setAlpha(130);
      dialog.getWindow().setBackgroundDrawable(alphaBg);
      dialog.setContentView(R.layout.dialog_layout);
      titleView = (TextView) dialog.findViewById(R.id.dialog_title);
      messageView = (TextView) dialog.findViewById(R.id.dialog_message);
      Typeface typeFace = Typeface.createFromAsset(
    		  this.context.getAssets(), "fonts/droid_sans.ttf");
      Typeface typeFaceBold = Typeface.createFromAsset(
    		  this.context.getAssets(), "fonts/droid_sans_bold.ttf");
      messageView.setTypeface(typeFace);
      titleView.setTypeface(typeFaceBold);
    }
    
    public final Dialog buildAndShow() {
    	dialog.setOnShowListener(new DialogShowListener(this));
    	
    	// The dialog is shown only when this builder's context is the same object
    	// MainActivity.getActiveListener returns; otherwise it is returned unshown.
    	if(context == MainActivity.getActiveListener()) {
			dialog.show();
    	}
		return dialog;
    }
    
    public final AlertDialogBuilder setTitle(int titleResId) {
  	  titleView.setVisibility(View.VISIBLE);
  	  titleView.setText(titleResId);
  	  return this;
    }
    
    public final AlertDialogBuilder setMessage(CharSequence text) {
      messageView.setVisibility(View.VISIBLE);
  	  messageView.setText(text);
  	  return this;
    }
    
    public final AlertDialogBuilder setPositiveButton(CharSequence text,
  		  DialogInterface.OnClickListener listener) {
  	  // PositiveButtonListener forwards clicks with the dialog and which value 0; dismissing is
  	  // left to the caller's listener.
  	  Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_yes);
      positiveBtn.setVisibility(View.VISIBLE);
      positiveBtn.setText(text);
      positiveBtn.setOnClickListener(new PositiveButtonListener(this, listener));
  	  return this;
    }
    
    public final AlertDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
		  Button negativeBtn = (Button) dialog.findViewById(R.id.dialog_no);
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(new NegativeButtonListener(this, listener));
		  return this;
    }
}
