/*
 * Click handler that dismisses its dialog, logging a marker string and the exception if dismissal
 * throws.
 */
package com.app.vodioapp.ui.popups;

import android.app.Dialog;
import android.view.View;

import com.logging.core.Logger;

final class DismissOnClickListener implements View.OnClickListener {
	private Dialog dialog;
	
	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View paramView) {
	  try {
	       dialog.dismiss();    
	  } 
	  catch (Exception e) {
	      Logger.log("bg.setOnClickListener");
	      Logger.log(e);
	  }
	}
}
