/*
 * Tap handler of the ContactUsAdapter it is built with: ACTION_SENDTO with a mailto URI reaches
 * only apps that send mail, started from the adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Opens a new mail to the media address in the user's mail app.
 */
final class EmailMediaClickListener implements View.OnClickListener {

    private ContactUsAdapter contactUsAdapter;

    EmailMediaClickListener( ContactUsAdapter item ) {
        contactUsAdapter = item;
    }

    @Override
    public void onClick( View v ) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:media@videoapp.example" ) );
        // Android refuses to start an activity from a context that is not an Activity unless this
        // flag is set.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        contactUsAdapter.context.startActivity( intent );
    }
}
