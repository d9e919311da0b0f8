/*
 * Lists the products of the current account as promotion rows, each showing a name, a price and a
 * thumbnail loaded through a callback. Clicking a row opens the product's store page. getCount and
 * getView both read the product list from MainActivity on every call instead of keeping a copy.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Product;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.List;

public final class CrossPromotionAdapter extends BaseAdapter {

    Context context;

    public CrossPromotionAdapter( Context context ) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        List<Product> list = MainActivity.getCurrentAccount().getList();
        int size = 0;

        if ( list != null ) {
            size = list.size();
        }

        return size;
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        List<Product> productList = MainActivity.getCurrentAccount().getList();
        View view = null;

        // A position at or beyond the current list size returns a null view.
        if ( position < productList.size() ) {
            Product product = productList.get( position );
            LayoutInflater inflater = LayoutInflater.from( context );
            // convertView is ignored, so every call inflates a fresh row.
            view = inflater.inflate( R.layout.control_options_cross_promotion_item, null );
            View leftMargin = view.findViewById( R.id.options_cross_promotion_left_margin );
            leftMargin.setVisibility( View.GONE );
            TextView nameTextView = ( TextView )view.findViewById( R.id.options_cross_promotion_name_textview );
            TextView priceTextView = ( TextView )view.findViewById( R.id.options_cross_promotion_price_textview );

            // Apply font to labels.
            Typeface typeface = Typeface.createFromAsset( context.getAssets(), "fonts/droid_sans.ttf" );
            nameTextView.setTypeface( typeface );
            priceTextView.setTypeface( typeface );
            nameTextView.setText( product.getName() );
            priceTextView.setText( product.getPrice() );

            // Load thumbnail and open the store page on click.
            String appAndroidId = product.getAndroidId();
            ImageView appImageView = ( ImageView )view.findViewById( R.id.options_cross_promotion_image_view );
            // Each row gets its own callback bound to its own image view. Because rows are not
            // reused, the bitmap lands on the row that requested it.
            product.loadThumbnail( new CrossPromotionImageCallback( appImageView ) );
            view.setOnClickListener( new CrossPromotionClickListener( this, appAndroidId ) );
        }

        return view;
    }
}
