package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

import com.logging.core.Logger;

/**
 * Retry button on the load-error dialog.
 */
final class SplashDialogListener implements DialogInterface.OnClickListener{

    final private SplashActivity activity;

    SplashDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        //clear the cache if any and retry getting appConfig
        try{
        	activity.errorDialog.dismiss();

            // clear caches
            activity.clearCache();

        } catch (Exception e){
        	Logger.logException(e);
        }

        // retry loading app data
        activity.checkAndProceed();
    }
}
