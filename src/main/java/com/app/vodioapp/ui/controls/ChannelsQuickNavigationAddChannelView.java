/*
 * Builds the last tile of the quick navigation strip, the "add channel" button, on top of the
 * channel tile layout. It uses no channel and no image callback. Once inflated, it styles the
 * title, hides the selection border and paints a solid-coloured, rounded thumbnail with an overlay
 * badge drawn from a resource.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.utils.DisplayUtils;

public class ChannelsQuickNavigationAddChannelView extends ChannelsQuickNavigationItemView {

	public ChannelsQuickNavigationAddChannelView(Context context) {
		super(context);
	}
	
	public ChannelsQuickNavigationAddChannelView(Context context, AttributeSet attribute) {
		super(context, attribute);
	}
	
	/**
	 * This does not call super.onFinishInflate, so it replaces the parent tile's setup rather than
	 * adding to it; the inherited selected flag keeps its field default of false.
	 */
	@Override
	protected void onFinishInflate() {
		Typeface fontFace = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
		
		TextView titleLabel = (TextView) this.findViewById(R.id.quick_navigation_item_title);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleLabel.setTypeface(fontFace);
		titleLabel.setText(this.getContext().getText(R.string.quick_navigation_add_btn_title));
		
		ImageView selected = (ImageView) this.findViewById(R.id.quick_navigation_item_selected_border);
        selected.setVisibility(View.INVISIBLE);
        
		titleLabel.setTextColor(Color.parseColor("#99FFFFFF"));
		
		Bitmap badge = null;
		// Any Throwable from decoding is swallowed, including out-of-memory errors, so badge can
		// still be null when it is passed to createColoredBitmap.
		try {
			badge = BitmapFactory.decodeResource(this.getResources(), R.drawable.quick_navigation_add_btn_overlay);
		} catch (Throwable t) {
		}
		
		Bitmap btnBmp = DisplayUtils.createColoredBitmap(Color.parseColor("#176494"), badge);
		// If no bitmap comes back, the thumbnail keeps whatever the layout gives it.
		if (btnBmp!=null) {
			ImageView imageView = (ImageView) this.findViewById(R.id.quick_navigation_item_thumb_image);
			// The corner radius is 20% of the bitmap width, truncated; for example, a 96 px wide
			// bitmap gets a radius of 19.
			imageView.setImageBitmap(
				DisplayUtils.roundCorners(btnBmp, (int) (btnBmp.getWidth()*0.20))
			);
		}
	}
	
}
