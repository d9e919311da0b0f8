/*
 * Drives the header above a channel pager: a centre title with neighbour titles, a channel
 * thumbnail, and two stacked colour layers that cross-fade while the pager or an options slide
 * moves. Pager offsets are turned into channel indexes with pager.mapPosition and looked up
 * through MainActivity.getChannelManager(). The header registers itself with the current
 * ChannelController through addItem and removeItem, so onThumbnailLoaded refreshes the thumbnail.
 * onPageScrolled fades between the current and next page's colours and switches the selected
 * channel when the offset crosses one half. onSlide applies the same scheme toward an "Options"
 * state. setPager must be called before syncToPager, goToPage or the scroll callbacks that read
 * the pager.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.utils.DisplayUtils;

public class ChannelsHeaderView extends RelativeLayout implements ChannelItemListener {

	public ChannelsHeaderView(Context context) { super(context); }
	public ChannelsHeaderView(Context context, AttributeSet attrs) { super(context, attrs); }
	public ChannelsHeaderView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); } 

	/**
	 * Neighbour titles come from raw offsets one before and one after, mapped through the pager; a
	 * missing channel leaves the previous text in place.
	 */
	private void updateAdjacentTitles(int offset) {
		if (titleRight!=null){
			int position = pager.mapPosition(offset + 1);
			ChannelController model = MainActivity.getChannelManager().getChannelAt(position);
			if (model!=null){
				titleRight.setText(model.getTitle());
			}
		}

		if (titleLeft!=null){
			int position = pager.mapPosition(offset - 1);
			ChannelController model = MainActivity.getChannelManager().getChannelAt(position);
			if (model!=null){
				titleLeft.setText(model.getTitle());
			}
		}
	}

	/**
	 * Moves this header's registration from the old channel to the new one so only one channel
	 * notifies it; getChannelAt must return a channel here, because addItem is called on it.
	 */
	private void selectPage(int offset) {
		if (pager != null){
			int position = pager.mapPosition(offset);

			if (currentPageModel != null){
				currentPageModel.removeItem(this);
			}
			currentPageModel = MainActivity.getChannelManager().getChannelAt(position);
			currentPageModel.addItem(this);

			if (titleCenter!=null){
				titleCenter.setText(currentPageModel.getTitle());
			}

			updateAdjacentTitles(offset);
			if (activityThumb!=null)
				activityThumb.setImageBitmap(currentPageModel.getCachedImage());
		}
	}

	/**
	 * Channel this header is registered with as a listener.
	 */
	private ChannelController currentPageModel;
	/**
	 * Last raw offset handled by onPageScrolled; onSlide reselects it when sliding back.
	 */
	private int currentPage;
	/**
	 * Starts true so the first scroll loads both colour layers; onSlide sets it again because it
	 * overwrites colorBgAnim with a fixed dark colour.
	 */
	private boolean colorsStale = true;
	private ChannelsViewPager pager;

	public final void setPager(ChannelsViewPager pager) {
		this.pager = pager;
	}

	public final void detach(){
		if (currentPageModel != null){
			currentPageModel.removeItem(this);
		}
	}

	/**
	 * The channel uses the mapped index while the neighbour titles use the raw pager position,
	 * because updateAdjacentTitles does its own mapping; pager and colorBg must be set.
	 */
	public final void syncToPager() {

		int position = pager.getCurrentItem();
		int index = pager.mapPosition(position);
		if (currentPageModel != null){
			currentPageModel.removeItem(this);
		}

		currentPageModel = MainActivity.getChannelManager().getChannelAt(index);
		currentPageModel.addItem(this);
		colorBg.setImageDrawable(new ColorDrawable(currentPageModel.getTotalCount()));
		if (titleCenter!=null){
			titleCenter.setText(currentPageModel.getTitle());
		}
		updateAdjacentTitles(position);
		if (activityThumb!=null){
			activityThumb.setImageBitmap(currentPageModel.getCachedImage());
		}
	}

	/**
	 * Calling onPageScrolled with a zero offset leaves colorBg fully opaque, colorBgAnim fully
	 * transparent and the titles fully shown.
	 */
	public final void goToPage(int offset){
		selectPage(offset);

		onPageScrolled(offset, 0);
	}

	public final void onPageScrolled(int offset, float positionOffset) {
		// Colours reload when the whole page changes or the layers were not loaded for this page.
		// colorBg holds this page and colorBgAnim holds page offset+1.
		if (currentPage != offset || colorsStale){
			currentPage = offset;
			if (pager != null){
				colorsStale = false;
				int positionNorm = pager.mapPosition(currentPage);

				ChannelController model = MainActivity.getChannelManager().getChannelAt(positionNorm);
				colorBg.setImageDrawable(new ColorDrawable(model.getTotalCount()));
				
				int positionNorm2 = pager.mapPosition(currentPage+1);

				ChannelController model2 = MainActivity.getChannelManager().getChannelAt(positionNorm2);
				colorBgAnim.setImageDrawable(new ColorDrawable(model2.getTotalCount()));
			}
		}

		new StringBuilder("onPageScrolled positionOffset=").append(String.valueOf(positionOffset));

	// A zero-length fill-after AlphaAnimation applies the alpha at once and keeps it; for example
	// positionOffset 0.25 leaves colorBg at 0.75 and colorBgAnim at 0.25.
	if (colorBg.getAlpha()!=1.0f - positionOffset){
			AlphaAnimation anim = new AlphaAnimation(colorBg.getAlpha(), 1.0f - positionOffset);
			anim.setDuration(0);
			anim.setFillAfter(true);
			colorBg.startAnimation(anim);
			try {
				colorBg.setAlpha(1.0f - positionOffset);
			}catch (Exception e){

			}
		}

		if (colorBgAnim.getAlpha()!=positionOffset){
			AlphaAnimation anim2 = new AlphaAnimation(colorBgAnim.getAlpha(), positionOffset);
			anim2.setDuration(0);
			anim2.setFillAfter(true);
			colorBgAnim.startAnimation(anim2);
			try {
				colorBgAnim.setAlpha(positionOffset);
			}catch (Exception e){

			}
		}

		// Titles fade out toward the midpoint where their text changes: offset 0 or 1 gives 1, 0.5
		// gives 0, 0.75 gives 0.5.
		float titleAlpha = (float)(2 * Math.abs(positionOffset-0.5));
		AlphaAnimation anim1 = new AlphaAnimation(titleAlpha, titleAlpha);
		anim1.setDuration(0);
		anim1.setFillAfter(true);
		titlesContainer.startAnimation(anim1);

		// Selection changes only when the offset crosses one half, which counts as left; for
		// example at offset 3 moving from 0.4 to 0.6 selects page 4 once, and further callbacks on
		// that side select nothing.
		int newPage = -1;
		if ((positionOffset<=0.5) && (location != SlideLocation.LocationLeft)){
			location = SlideLocation.LocationLeft;
			newPage = offset;
		}else if ((positionOffset>0.5) && (location != SlideLocation.LocationRight)){
			location = SlideLocation.LocationRight;
			newPage =  offset + 1;
		}

		if (newPage!=-1){
			selectPage(newPage);
		}
	}

	/**
	 * Clears the neighbour titles and swaps the under layer to a dark colour; a single animation
	 * object fades colorBg, the search and add buttons and the top overlay together, and the
	 * options overlay follows the opposite fade.
	 */
	public final void onSlide(float slideOffset) {

		if (titleRight!=null){
			titleRight.setText("");
		}

		if (titleLeft!=null){
			titleLeft.setText("");
		}

		colorBgAnim.setImageDrawable(new ColorDrawable(Color.parseColor("#0f0f0f")));
		colorsStale = true;

		AlphaAnimation anim = new AlphaAnimation(colorBg.getAlpha(), 1.0f - slideOffset);
		anim.setDuration(0);
		anim.setFillAfter(true);

		colorBg.startAnimation(anim);
		try {
			colorBg.setAlpha(1.0f - slideOffset);
		}catch (Exception e){

		}

		if (searchButton != null){
			searchButton.startAnimation(anim);
		}

		if (addChannelButton != null){
			addChannelButton.startAnimation(anim);
		}

		if (topBarOverlay != null){
			topBarOverlay.startAnimation(anim);
		}
		
		AlphaAnimation anim2 = new AlphaAnimation(colorBgAnim.getAlpha(), slideOffset);
		anim2.setDuration(0);
		anim2.setFillAfter(true);

		colorBgAnim.startAnimation(anim2);
		try {
			colorBgAnim.setAlpha(slideOffset);
		}catch (Exception e){

		}

		if (topBarOptionsOverlay != null){
			topBarOptionsOverlay.startAnimation(anim2);
		}

		float titleAlpha = (float)(2 * Math.abs(slideOffset-0.5));
		AlphaAnimation anim1 = new AlphaAnimation(titleAlpha, titleAlpha);

		anim1.setDuration(0);
		anim1.setFillAfter(true);

		titlesContainer.startAnimation(anim1);

		// Integer division runs before the float multiply, so a height of 101 gives -50 *
		// slideOffset, and -25.0 at an offset of 0.5.
		menuContainer.setTranslationX(menuContainer.getHeight() * -1 / 2 * slideOffset);

		// Below one half the current channel is reselected and the buttons are enabled; above it
		// the title becomes "Options", the thumbnail is cleared and the buttons are disabled.
		if ((slideOffset<=0.5) && (location != SlideLocation.LocationLeft)){
			location = SlideLocation.LocationLeft;
			selectPage(currentPage);

			if (searchButton != null){
				searchButton.setEnabled(true);
			}

			if (addChannelButton != null){
				addChannelButton.setEnabled(true);
			}

		}else if ((slideOffset>0.5) && (location != SlideLocation.LocationRight)){
			location = SlideLocation.LocationRight;
			if (titleCenter!=null){
				titleCenter.setText("Options");
			}

			if (activityThumb!=null){
				activityThumb.setImageBitmap(null);
			}

			if (searchButton != null){
				searchButton.setEnabled(false);
			}

			if (addChannelButton != null){
				addChannelButton.setEnabled(false);
			}

		}
	}

	/**
	 * Starts as LocationNone so the first scroll or slide callback selects a page on whichever
	 * side it lands.
	 */
	private SlideLocation location = SlideLocation.LocationNone;
	private View titlesContainer = null;
	private ImageView colorBg = null;
	private ImageView colorBgAnim = null;
	private TextView titleRight = null;
	private TextView titleCenter = null;
	private TextView titleLeft = null;
	private ImageView activityThumb = null;
	private ImageView topBarOverlay;
	private ImageView topBarOptionsOverlay;
	private ImageButton searchButton;
	private ImageButton addChannelButton;
	private View menuContainer;
	
	/**
	 * Each neighbour title gets half the width minus 50 dp, for example width 1080 at density 3
	 * gives 540 - 150 = 390 px.
	 */
	public final void setTitleWidth(int width) {
		int width1 = (width / 2) - DisplayUtils.dpToPx(50,getContext());
		if (titleLeft!=null){
			titleLeft.getLayoutParams().width = width1;
		}
		if (titleRight!=null){
			titleRight.getLayoutParams().width = width1;
		}
	}

	/**
	 * Of the listener callbacks here, only onThumbnailLoaded does any work; this one and the other
	 * empty ones ignore their events.
	 */
	@Override
	public final void onBadgeLoaded(Bitmap image) {
		
	}

	@Override
	public final void onBackgroundLoaded(Bitmap image) {
		
	}

	@Override
	public final void onVisibleReady() {
		
	}

	/**
	 * Shows the thumbnail the current channel now has cached, if a channel is selected.
	 */
	@Override
	public final void onThumbnailLoaded(){
		if (currentPageModel!=null){
			if (activityThumb!=null)
				activityThumb.setImageBitmap(currentPageModel.getCachedImage());
		}
	}

	@Override
	public final void onItemAdded(int index, VideoCell videoItem) {
		
	}

	@Override
	public final void onLoadingStarted() {
		
	}

	@Override
	public final void onLoadingFinished() {
		
	}

	@Override
	public final void onSourceChanged() {

	}

	@Override
	public final void onItemRemoved() {
		
	}

	@Override
	public final void onChannelImageLoaded(Bitmap bitmap) {
		
	}

	@Override
	public final void onStateChanged() {
		
	}

	@Override
	protected void onFinishInflate() {
		// ViewGroups skip drawing by default; clearing that flag lets this header draw itself.
		setWillNotDraw(false);
		super.onFinishInflate();
		titlesContainer = findViewById(R.id.channels_view_header_titles_container);
		colorBg = (ImageView) findViewById(R.id.channels_view_header_color_bg);
		colorBgAnim = (ImageView) findViewById(R.id.channels_view_header_color_bg_anim);

		Typeface droidSans = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");

		titleCenter = (TextView) findViewById(R.id.channels_view_header_title_center);
		if (titleCenter != null){
			titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			titleCenter.setTypeface(droidSans);
		}

		titleRight = (TextView) findViewById(R.id.channels_view_header_title_right);
		if (titleRight != null){
			titleRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			titleRight.setTypeface(droidSans);
		}

		titleLeft = (TextView) findViewById(R.id.channels_view_header_title_left);
		if (titleLeft != null){
			titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			titleLeft.setTypeface(droidSans);
		}

		activityThumb = (ImageView) findViewById(R.id.channels_view_header_activity_thumb);

		searchButton = (ImageButton) findViewById(R.id.search_btn);		
		// Search is only available in the vodio app
		if((searchButton!=null) && (!AccountManager.getInstance().getAccountId().equals("vodio"))){
			searchButton.setVisibility(INVISIBLE);
			// With the field set to null, the null checks in onSlide skip the hidden button for
			// both fading and enabling.
			searchButton=null;
		}

		addChannelButton = (ImageButton) findViewById(R.id.add_channel_btn);
		menuContainer =(View) findViewById(R.id.menu_btn_container);
		topBarOverlay=(ImageView) findViewById(R.id.top_bar_overlay);
		topBarOptionsOverlay=(ImageView) findViewById(R.id.top_bar_overlay_options);
		if(topBarOptionsOverlay!=null){
			// Holds the options overlay at full alpha through a fill-after animation until onSlide
			// replaces it with its own fade.
			AlphaAnimation anim2 = new AlphaAnimation(1, 1);
			anim2.setDuration(0);
			anim2.setFillAfter(true);
			topBarOptionsOverlay.startAnimation(anim2);
		}

		findViewById(R.id.header_backgraund);

	}

	/**
	 * Always returning true consumes every touch on the header so it does not reach views below;
	 * the base handling still runs first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		super.onTouchEvent(ev);
		return true;
	}
}
