/*
 * Draws one channel tile in the quick navigation strip: its title, thumbnail and selection state.
 * bindChannel stores a ChannelController, registers the tile as one of its items and shows the
 * title. Later the controller delivers callbacks through ChannelItemListener, and only
 * onChannelImageLoaded does anything here, putting the bitmap into the thumbnail. unbindChannel
 * deregisters the tile. updateSelection switches the border and the title opacity and tracks the
 * state in selected, so repeated calls with the same value change nothing.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;

public class ChannelsQuickNavigationItemView extends LinearLayout implements ChannelItemListener {

	/**
	 * Null until bindChannel; unbindChannel removes the tile from the controller but keeps this
	 * reference, so getChannel still returns it afterwards.
	 */
	private ChannelController channel;
	
	private boolean selected = false;
	
	public ChannelsQuickNavigationItemView(Context context) {
		super(context);
	}
	
	public ChannelsQuickNavigationItemView(Context context, AttributeSet attribute) {
		super(context, attribute);
	}
	
	/**
	 * Does nothing if the tile was never bound.
	 */
	public final void unbindChannel() {
		if (this.channel!=null) {
			this.channel.removeItem(this);
		}
	}
	
	@Override
	public final void onItemAdded(int visibleWidth, VideoCell view) {
	}

	@Override
	public final void onStateChanged() {
	}

	@Override
	public final void onVisibleReady() {
	}

	@Override
	public final void onBadgeLoaded(Bitmap bitmap) { 
	}

	@Override
	public final void onBackgroundLoaded(Bitmap bitmap) {
	}

	/**
	 * The only listener callback with a body: it replaces the thumbnail with the bitmap the
	 * controller has loaded.
	 */
	@Override
	public final void onChannelImageLoaded(Bitmap bitmap) {
		ImageView imageView = (ImageView) this.findViewById(R.id.quick_navigation_item_thumb_image);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void onSourceChanged() {
	}

	@Override
	public final void onLoadingStarted() {
	}

	@Override
	public final void onLoadingFinished() {
	}

	/**
	 * The channel must not be null, since it is dereferenced at once; the tile is registered with
	 * addItem before the title is set.
	 */
	public final void bindChannel(ChannelController channel) {
		this.channel = channel;
		this.channel.addItem(this);
		
		TextView titleLabel = (TextView) this.findViewById(R.id.quick_navigation_item_title);
		titleLabel.setText(channel.getTitle());
	}
	
	/**
	 * This returns early when the state is unchanged. A selected tile gets a visible border and a
	 * fully opaque white title; an unselected one gets a hidden border and white at alpha 0x99,
	 * about 60%.
	 */
	public final void updateSelection(boolean selected) {
		if (this.selected!=selected) {
			this.selected = selected;
			
			ImageView selection = (ImageView) this.findViewById(R.id.quick_navigation_item_selected_border);
			selection.setVisibility((selected) ? View.VISIBLE : View.INVISIBLE);
			
			TextView titleLabel = (TextView) this.findViewById(R.id.quick_navigation_item_title);
			if (selected) {
				titleLabel.setTextColor(Color.parseColor("#FFFFFFFF"));
			} else {
				titleLabel.setTextColor(Color.parseColor("#99FFFFFF"));
			}
		}
	}
	
	public final ChannelController getChannel() {
		return this.channel;
	}
	
	@Override
	public final void onThumbnailLoaded() {
	}

	@Override
	public final void onItemRemoved() {
	}

	/**
	 * This sets the unselected look directly.
	 */
	@Override
	protected void onFinishInflate() {
		Typeface fontFace = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
		
		TextView titleLabel = (TextView) this.findViewById(R.id.quick_navigation_item_title);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleLabel.setTypeface(fontFace);
		
		ImageView selected = (ImageView) this.findViewById(R.id.quick_navigation_item_selected_border);
        selected.setVisibility(View.INVISIBLE);
        
		titleLabel.setTextColor(Color.parseColor("#99FFFFFF"));
		// Clearing the flag makes the first updateSelection(true) count as a change and show the
		// border.
		this.selected = false;
	}
	
}
