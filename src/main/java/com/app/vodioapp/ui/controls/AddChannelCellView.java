/*
 * A check-box row for one channel in a channel-picker list. After inflation it holds on to its
 * child views and fonts. bind attaches the row to a ChannelController as one of that controller's
 * item listeners, then fills the title, the description, an optional source name and the check
 * mark from the controller. Of the listener callbacks, only the image and badge ones do anything,
 * and both draw into the thumbnail. unbind, or a later bind, detaches the row from its previous
 * controller, so the row can be reused for another channel.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Media;
import com.app.channel.Named;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.ads.ChannelItemListener;
import com.app.vodioapp.ui.ads.VideoCell;

public class AddChannelCellView extends RelativeLayout implements ChannelItemListener {

	/**
	 * The bound controller, or null before bind and after unbind. The image callbacks and refresh
	 * read it without a null check, so they need a bound channel.
	 */
	private ChannelController channel;
	
	private TextView titleView;
	private TextView descriptionView;
	private TextView popularityView;
	private CheckBox checkBox;
	private ImageView thumbView;
	
	public AddChannelCellView(Context context) {
		super(context);
	}

	public AddChannelCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The layout must contain all five ids; every later bind uses the views found here.
	 */
	@Override
	protected void onFinishInflate() {

		titleView = (TextView) findViewById(R.id.txtChannelTitle);
		Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans_bold.ttf");
		titleView.setTypeface(tfBold);
		
		descriptionView = (TextView) findViewById(R.id.txtChannelDescription);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans.ttf");
		descriptionView.setTypeface(tf);
		
		popularityView = (TextView) findViewById(R.id.txtChannelPopularity);
		popularityView.setTypeface(tf);
		
		checkBox = (CheckBox) findViewById(R.id.add_channel_cell_checkbox);
		
		thumbView = (ImageView) findViewById(R.id.thumbImageView);
	}

	/**
	 * Redraws the row from the controller's current state. The source-name line shows only when
	 * the source implements Named and its name is non-empty; a null or empty name hides it with
	 * GONE so it takes no space. The check mark is on exactly when hasSource is true.
	 */
	private void bindChannel() {
		Media m = channel.getSource();

		String str = null;
		if( m instanceof Named ){
			str = ((Named)m).getName();
		}
		
		if (str!=null && str.length() > 0) {
			popularityView.setText(str);
			popularityView.setVisibility(View.VISIBLE);
		} else {
			popularityView.setVisibility(View.GONE);
		}
		titleView.setText(	channel.getTitle());
		descriptionView.setText(channel.getDescriptionLine());
		
		checkBox.setChecked(channel.hasSource());
	}

	public final void unbind() {
		if (channel != null)
			channel.removeItem(this);
		channel = null;
	}

	@Override
	public final void onItemAdded(int indexInAdapter, VideoCell item) {
		// do nothing
	}

	@Override
	public final void onItemRemoved() {
		// do nothing
	}

	@Override
	public final void onVisibleReady() {
		// do nothing
	}

	/**
	 * When hasAccountLink is true the channel image is dropped, so the thumbnail shows only what
	 * onBadgeLoaded draws.
	 */
	@Override
	public final void onChannelImageLoaded(Bitmap bitmap) {
		if (channel.hasAccountLink() == false)
		{
			thumbView.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void onBadgeLoaded(Bitmap bitmap) {
		thumbView.setImageBitmap(bitmap);
	}

	@Override
	public final void onBackgroundLoaded(Bitmap bitmap) {
		// nothing to be done here
	}

	@Override
	public final void onThumbnailLoaded() {
		// nothing to be done here
	}

	@Override
	public final void onLoadingStarted() {
		// nothing to be done here
	}

	@Override
	public final void onLoadingFinished() {
		// nothing to be done here
	}

	@Override
	public final void onStateChanged() {
		// nothing to be done here
	}

	public final void bind(ChannelController channel) {

		// Detach from the previous controller first, so a reused row stops getting callbacks for
		// its old channel.
		if (this.channel != null)
			this.channel.removeItem(this);
		new StringBuilder("getType ").append(channel.getSourceType());

		// Clearing the image first keeps the previous channel's thumbnail off screen until the new
		// one loads. Registration comes before bindChannel, so the row is already listening when
		// it is filled.
		thumbView.setImageBitmap(null);
		this.channel = channel;
		this.channel.addItem(this);
		bindChannel();
	}

	public final boolean wasSelected() {
		return selected;
	}
	
	public final ChannelController getChannel() {
		return channel;
	}

	public final void refresh() {
		bindChannel();
	}

	/**
	 * The default tap on a cell of the activity's channel list: a channel that is not added is
	 * added; an added one (or one being added) is removed only while more than 5 channels exist,
	 * the rule AddChannelCellClickHandler keeps. The cell then redraws its check mark. A failure
	 * reaches the channel manager's listener.
	 */
	public static void adaptHeightToOrientationAnimated(Activity activity, AddChannelCellView cell) {
		if (!cell.channel.hasSource())
			MainActivity.getChannelManager().addChannel(cell.channel);
		else if (MainActivity.getChannelManager().getChannelCount() > 5)
			MainActivity.getChannelManager().removeChannel(cell.channel);
		cell.bindChannel();
	}
	
	/**
	 * Set by select and read by wasSelected. Nothing in this class clears it, so once set it stays
	 * true for the life of the view.
	 */
	private boolean selected;
	
	public final void select() {
		selected = true;
	}

	@Override
	public final void onSourceChanged() {

	}
}
