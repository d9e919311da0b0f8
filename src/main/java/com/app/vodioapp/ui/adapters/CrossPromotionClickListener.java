/*
 * Opens a store page for an app id. onClick formats the id into the market URL string resource and
 * starts a VIEW intent in a new task. Any exception, such as having no activity to handle the
 * intent, is swallowed. A null id makes the click do nothing.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.android_news.R;

final class CrossPromotionClickListener implements View.OnClickListener {

    private CrossPromotionAdapter adapter;
    private Context context;
    private String url;

    CrossPromotionClickListener( CrossPromotionAdapter adapter, String androidId ) {
        this.adapter = adapter;
        context = adapter.context;
        url = androidId;
    }

    // for the product rows of the options menu
    CrossPromotionClickListener( OptionsAdapter adapter, String androidId ) {
        // The adapter field stays null on this path; onClick uses only the context and the id.
        context = adapter.context;
        url = androidId;
    }

    @Override
    public void onClick( View v ) {
        if ( url != null ) {
            try {
                Intent implicitIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( String.format( context.getString( R.string.appirator_market_url ), url ) ) );
                Intent intent = new Intent( implicitIntent );
                // The flag lets startActivity work even when the stored context is not an
                // Activity.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity( intent );
            } catch ( Exception ignore ) {
                // Ignored in this controller
            }
        }
    }
}
