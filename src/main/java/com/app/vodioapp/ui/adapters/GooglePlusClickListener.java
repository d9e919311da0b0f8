/*
 * Opens the studio's Google+ posts page when its contact row or button is tapped. It calls
 * MainActivity.pauseActiveListener before starting a VIEW intent from the adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

final class GooglePlusClickListener implements View.OnClickListener {

    private ContactUsAdapter contactUsAdapter;

    GooglePlusClickListener( ContactUsAdapter item ) {
        contactUsAdapter = item;
    }

    @Override
    public void onClick( View v ) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://plus.google.com/100000000000000000000/posts" ) );
        // The new-task flag is needed when the adapter's context is not an Activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        contactUsAdapter.context.startActivity( intent );
    }
}
