/*
 * One tile of the bundle picker, showing a Feed's title and an image over the Feed's color.
 * setBundle fills the title and background. setVisible(true) loads the image on demand: it first
 * tries an icon packed with the app, chosen by the bundle's position value, and otherwise asks the
 * bundle for an image through a BitmapLoadCallback. setVisible(false) drops the image and resets
 * the state, so a tile out of view holds no bitmap. The cachedBitmap and loading fields stop
 * repeated setVisible(true) calls from decoding or requesting again while an image is shown or
 * pending.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Feed;

public class AddChannelSelectBundleItem extends RelativeLayout {

	/**
	 * Inner layout that takes the bundle color; it is looked up again on each setBundle.
	 */
	private RelativeLayout rootView;
	
	ImageView imageView;
	private TextView titleView;
	
	private Feed bundle;
	/**
	 * The image currently shown, or null. While it is non-null, setVisible(true) loads nothing.
	 */
	protected Bitmap cachedBitmap;
	/**
	 * True while a request is pending, as reported by hasImage. It is cleared by
	 * showLoadingImageView and by hiding the tile.
	 */
	boolean loading;
	boolean visible;

	public AddChannelSelectBundleItem(Context context) {
		super(context);
	}

	public AddChannelSelectBundleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final Feed getBundle() {
		return bundle;
	}
	
	/**
	 * Must run after onFinishInflate, which sets titleView, and with a non-null bundle. When the
	 * layout has no inner root view, the tile itself is colored.
	 */
	public final void setBundle(Feed bundle) {
		this.bundle = bundle;
		
		rootView = (RelativeLayout) findViewById(R.id.add_channel_select_bundle_item_root_view);
		if (rootView != null)
			rootView.setBackgroundColor(bundle.getColor());
		else
			setBackgroundColor(bundle.getColor());
		
		titleView.setText(bundle.getTitle());
	}
	
	/**
	 * The requested image arrived or failed, so no load is pending any more.
	 */
	final void showLoadingImageView() {
		loading = false;
	}

	/**
	 * Finds the image and title views and gives the title the regular font loaded from assets.
	 */
	@Override
	protected void onFinishInflate() {
		imageView = (ImageView) findViewById(R.id.add_channel_select_bundle_item_image);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		titleView = (TextView) findViewById(R.id.add_channel_select_bundle_item_title);
		titleView.setTypeface(tf);
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;

		// An existing bitmap or a pending request means the tile already has its image or will get
		// it, so both checks must pass before loading.
		if (visible) {
			// load the bundled icon, or the remote image if there is none
			if (cachedBitmap == null && !loading) {
				Bitmap localCache = null;
				try {
					// Needs a bundle, so setBundle must come first. getPosition is compared with
					// each ChannelTopicType value in turn, and the first equal value picks a
					// drawable. A value that matches none, or a resource that decodeResource
					// cannot decode (it then returns null), leaves localCache null and leads to
					// the hasImage request. Example: a bundle whose position equals
					// AddChannelTopicTypeSports.getValue() gets add_channel_icon_sports, and
					// hasImage is not called.
					int type_ = bundle.getPosition();
					if (type_ == ChannelTopicType.AddChannelTopicTypeYourVodio.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_my_vodio);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeSocialFeeds.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_social_channels);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeMyActivity.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_my_activity);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeMainChannels.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_main_channels);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeWhatsNew.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_whats_new);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeApps.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_apps);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeCelebrities.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_celeb);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeViralVideo.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_viral_videos);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeCoolAndInspiring.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_cool);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeSports.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_sports);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeTech.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_tech);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeComedy.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_comedy);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeEnterainment.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_entertainement);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeMovies.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_movies);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeMusic.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_music);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeNews.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_news);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeScience.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_science);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeStyle.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_style);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeFood.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_food);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeGames.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_games);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeAutomotive.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_automotive);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeTravel.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_travel);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeAnimation.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_animation);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeKids.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_kids);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeHealth.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_health);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeEducation.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_education);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeArts.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_art);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypePolitics.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_politics);
					}
					else if (type_ == ChannelTopicType.AddChannelTopicTypeBusiness.getValue())
					{
						localCache = BitmapFactory.decodeResource(getResources(), R.drawable.add_channel_icon_bussines);
					}
				} catch (Throwable ignored) {
					// decoding the bundled icon may fail, e.g. when out of memory
				}

				// loading keeps whatever hasImage returns; while it is true, later calls make no
				// second request.
				if (localCache != null) {
					// A packed icon becomes the cache and is shown at once; loading stays false
					// because nothing is pending.
					cachedBitmap = localCache;
					imageView.setImageBitmap(cachedBitmap);
				} else {
					loading = bundle.hasImage(new BitmapLoadCallback(this));	
				}
			}
		} else {
			// Clears the image view only if this tile had shown or requested an image, then resets
			// both fields so the next setVisible(true) loads again.
			if (loading || cachedBitmap != null) {
				imageView.setImageBitmap(null);
			}
			loading = false;
			cachedBitmap = null;
		}
	}
}
