/*
 * Builds a fixed contact menu of eight rows. The first four are social rows with an icon, a styled
 * action button and a click listener. The last four are email rows that set only their text and a
 * row click listener. Each getView call inflates a new row and loads the typeface from assets, and
 * a switch on position picks the row's content. Every listener receives this adapter, and the
 * social listeners read its context field to start their activity.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;

public final class ContactUsAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners in this package can start activities from this
     * context.
     */
    Context context;

    public ContactUsAdapter( Context context ) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the cases in getView: positions 0 to 3 are social rows and 4 to 7 are email
        // rows.
        return 8;
    }

    @Override
    public Object getItem( int position ) {
        return 0;
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // convertView is never reused, so each row is newly inflated. As a result, button
        // visibility and text colour set for one position cannot carry over to another.
        LayoutInflater inflater = LayoutInflater.from( context );

        // Inflate list item.
        View viewToReturn = inflater.inflate( R.layout.control_options_list_item, null );
        TextView menuTextView = ( TextView )viewToReturn.findViewById( R.id.contact_us_textview );

        // Apply typefact
        Typeface typeface = Typeface.createFromAsset( context.getAssets(), "fonts/droid_sans.ttf" );
        // A new Typeface is created from the asset file on each call and is also applied to the
        // action button below.
        menuTextView.setTypeface( typeface );

        // Set other item attributes.
        ImageView contactImage = ( ImageView )viewToReturn.findViewById( R.id.contact_us_image );
        Button contactActionBtn = ( Button )viewToReturn.findViewById( R.id.contact_us_action_btn );
        contactActionBtn.setTypeface( typeface );

        // Create item from different item id's.
        switch ( position ) {
            case 0:
                menuTextView.setText( context.getString( R.string.contact_us_facebook_like ) );
                contactImage.setImageResource( R.drawable.contact_us_facebook_icon );
                contactActionBtn.setBackgroundResource( R.drawable.contact_us_facebook_btn );
                contactActionBtn.setText( R.string.like );
                FacebookClickListener facebookListener = new FacebookClickListener( this );
                // The row and its button share one listener instance, so tapping either opens the
                // same page.
                viewToReturn.setOnClickListener( facebookListener );
                contactActionBtn.setOnClickListener( facebookListener );
                // The button is made visible only in the social cases. The email rows never touch
                // it, so there it keeps the visibility defined in the layout.
                contactActionBtn.setVisibility( View.VISIBLE );
                break;

            case 1:
                menuTextView.setText( context.getString( R.string.contact_us_twitter_follow ) );
                contactImage.setImageResource( R.drawable.contact_us_twitter_icon );
                contactActionBtn.setBackgroundResource( R.drawable.contact_us_twitter_btn );
                contactActionBtn.setText( R.string.follow );
                TwitterClickListener twitterListener = new TwitterClickListener( this );
                viewToReturn.setOnClickListener( twitterListener );
                contactActionBtn.setOnClickListener( twitterListener );
                contactActionBtn.setVisibility( View.VISIBLE );
                break;

            case 2:
                menuTextView.setText( context.getString( R.string.contact_us_gplus_follow ) );
                contactImage.setImageResource( R.drawable.contact_us_google_icon );
                contactActionBtn.setBackgroundResource( R.drawable.contact_us_google_btn );
                contactActionBtn.setText( R.string.follow );
                GooglePlusClickListener googlePlusListener = new GooglePlusClickListener( this );
                viewToReturn.setOnClickListener( googlePlusListener );
                contactActionBtn.setOnClickListener( googlePlusListener );
                contactActionBtn.setVisibility( View.VISIBLE );
                break;

            case 3:
                menuTextView.setText( context.getString( R.string.contact_us_pinterest_follow ) );
                contactImage.setImageResource( R.drawable.contact_us_pinterest_icon );
                contactActionBtn.setBackgroundResource( R.drawable.contact_us_pinterest_btn );
                contactActionBtn.setText( R.string.follow );
                // Only this row overrides the button text colour, using a dark grey parsed from a
                // hex string.
                contactActionBtn.setTextColor( Color.parseColor( "#2d2d2d" ) );
                PinterestClickListener pinterestListener = new PinterestClickListener( this );
                viewToReturn.setOnClickListener( pinterestListener );
                contactActionBtn.setOnClickListener( pinterestListener );
                contactActionBtn.setVisibility( View.VISIBLE );
                break;

            case 4:
                menuTextView.setText( context.getString( R.string.contact_us_email_media ) );
                // Email rows attach their listener to the row only, because their button is left
                // unconfigured.
                viewToReturn.setOnClickListener( new EmailMediaClickListener( this ) );
                break;

            case 5:
                menuTextView.setText( context.getString( R.string.contact_us_email_biz ) );
                viewToReturn.setOnClickListener( new EmailBizClickListener( this ) );
                break;

            case 6:
                menuTextView.setText( context.getString( R.string.contact_us_email_content ) );
                viewToReturn.setOnClickListener( new EmailContentClickListener( this ) );
                break;

            case 7:
                menuTextView.setText( context.getString( R.string.contact_us_email_info ) );
                viewToReturn.setOnClickListener( new EmailInfoClickListener( this ) );
                break;

            // Unreachable while getCount returns 8; any other position would return the row with
            // only layout defaults and the typeface applied.
            default:
                break;
        }

        return viewToReturn;
    }
}
