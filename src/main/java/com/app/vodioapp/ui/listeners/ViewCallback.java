/*
 * Callback that receives an android View through onViewReady.
 */
package com.app.vodioapp.ui.listeners;

import android.view.View;

public interface ViewCallback {
	void onViewReady(View view);
}
