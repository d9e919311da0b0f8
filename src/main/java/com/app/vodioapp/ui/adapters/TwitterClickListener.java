/*
 * Opens the studio's Twitter page when the contact row or its button is tapped. It calls
 * MainActivity.pauseActiveListener first, then starts a VIEW intent in a new task from the
 * adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

final class TwitterClickListener implements View.OnClickListener {

    private ContactUsAdapter contactUsAdapter;

    TwitterClickListener( ContactUsAdapter item ) {
        contactUsAdapter = item;
    }

    @Override
    public void onClick( View v ) {
        MainActivity.pauseActiveListener();
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://twitter.com/examplestudio" ) );
        // Required for starting an activity from a context that is not an Activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        contactUsAdapter.context.startActivity( intent );
    }
}
