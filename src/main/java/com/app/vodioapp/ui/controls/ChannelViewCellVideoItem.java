/*
 * Displays one VideoCell in a channel list: thumbnail, author image and name, title, time-ago,
 * duration, ribbon and activity indicator, with a toggle that expands an interaction button
 * container. bind() unregisters any old item through reset(), registers this cell as the new
 * item's delegate and fills the views; the cell stays GONE until the item reports it is loaded.
 * The ItemObserver callbacks refresh images and visibility as the item changes, and dispatch()
 * refreshes the activity indicator. The interaction container gets this cell as its
 * NavigationListener, and onEnter, onExit and onResume act on the bound item for favorite,
 * thumbs-up and share. Visibility changes are reported to the PageChangeListener through
 * onIndexChanged.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.VideoActivityType;
import com.app.channel.VideoActivityListener;
import com.app.channel.Playable;
import com.app.common.ToastDuration;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.listeners.NavigationListener;
import com.app.vodioapp.ui.listeners.PageChangeListener;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.app.vodioapp.ui.utils.DisplayUtils;

public class ChannelViewCellVideoItem extends RelativeLayout implements VideoActivityListener, ItemObserver, NavigationListener {

	public ChannelViewCellVideoItem(Context context) {
		super(context);
	}

	public ChannelViewCellVideoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChannelViewCellVideoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts at -1, so the first setIndex with any other value resets the cell.
	 */
	private int index = -1;
	public final int getIndex() { return index; }
	/**
	 * Moving the cell to a new index drops its old item before the new index is stored;
	 * interactionContainer must already be inflated.
	 */
	public final void setIndex(int index) {
		if (this.index != index){
			reset();
		}
		this.index = index;
		interactionContainer.setIndex(index);
	}

	private ImageView thumbImage;
	private ImageView authorImage;
	private ImageView activityImage;
	private ImageView ribbonImage;
	private TextView timeAgoText;
	private TextView durationText;
	private TextView authorNameText;
	private TextView titleText;
	private View infoBackground;
	private boolean largeLayout;


	/**
	 * Height in pixels set by setCellHeight; updateTopMargin positions the interaction toggle from
	 * it.
	 */
	private int cellHeight;
	ToggleButton interactionButton;
	ChannelViewCellVideoInteractionBtnsContainer interactionContainer;

	PageChangeListener listener;
	public final void setListener(PageChangeListener listener) { this.listener=listener; }

	/**
	 * Undoes bind: removes this cell as the item's delegate, calls isChannelRestricted to pair
	 * with bind's isChannelAllowed, and forgets the item. The listener is told INVISIBLE only when
	 * the cell was not already GONE, so repeated resets send one notice.
	 */
	public final void reset(){
		if (item!=null){
			item.removeDelegate(this);
			item.isChannelRestricted(this);
			item = null;
		}
        if (getVisibility()!=View.GONE){
            setVisibility(View.GONE);
            if (listener!=null){
                listener.onIndexChanged(View.INVISIBLE);
            }
        }
		interactionContainer.setVisibility(View.INVISIBLE);
		bound = false;
	}

	public final void release(){
		reset();
	}

	/**
	 * Reads the indicator from item, so it runs only while an item is bound; a null indicator
	 * hides the image rather than clearing it.
	 */
	private void updateActivity(){
		if (activityImage!=null){
			Drawable activityIndicator = item.getActivityIndicator();
			if (activityIndicator!=null){
                activityImage.setImageDrawable(activityIndicator);
                activityImage.setVisibility(View.VISIBLE);
            }else{
                activityImage.setVisibility(View.INVISIBLE);
            }
		}
	}

	/**
	 * Places the toggle 35 dp above the info strip, for example cellHeight 400 px at density 2
	 * with the large layout gives 400 - 138 - 70 = 192 px.
	 */
	private void updateTopMargin(){
		  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) interactionButton.getLayoutParams();
		  int expectedHeight = largeLayout ? DisplayUtils.dpToPx(69, getContext()) : DisplayUtils.dpToPx(60, getContext());
		  params.topMargin = cellHeight - expectedHeight - DisplayUtils.dpToPx(35, getContext());
	}

	/**
	 * Acts only on a change; the field starts false, so a first call with false keeps the sizes
	 * from the layout file.
	 */
	public final void setLargeLayout(boolean largeLayout) {
		if (this.largeLayout != largeLayout){
			this.largeLayout = largeLayout;

			RelativeLayout.LayoutParams infoBackgroundParams = (RelativeLayout.LayoutParams) infoBackground.getLayoutParams();
			RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) authorImage.getLayoutParams();

			if (this.largeLayout){
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				timeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				infoBackgroundParams.height = DisplayUtils.dpToPx(69, getContext());
				thumbParams.height = thumbParams.width = DisplayUtils.dpToPx(38, getContext());
			}else{
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				timeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				infoBackgroundParams.height = DisplayUtils.dpToPx(60, getContext());
				thumbParams.height = thumbParams.width = DisplayUtils.dpToPx(30, getContext());
			}

			updateTopMargin();
		}
	}

	/**
	 * Pushes the height to the interaction container and the thumbnail, then recomputes the
	 * toggle's margin from it.
	 */
	public final void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		interactionContainer.setContainerHeight(cellHeight);
		LayoutParams lp = (LayoutParams) thumbImage.getLayoutParams();
	    lp.height = cellHeight;
		thumbImage.setLayoutParams(lp);
		updateTopMargin();
	}

	@Override
	protected void onFinishInflate() {
		// Both typefaces are loaded from the app's assets on each inflation of a cell.
		Typeface droidSans = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
		Typeface droidSansBold = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans_bold.ttf");

		timeAgoText = (TextView)findViewById(R.id.channel_video_cell_author_time_ago_text);
		timeAgoText.setTypeface(droidSans);

		durationText = (TextView)findViewById(R.id.channel_video_cell_duration_text);
		durationText.setTypeface(droidSans);

		authorNameText = (TextView)findViewById(R.id.channel_video_cell_author_name_text);
		authorNameText.setTypeface(droidSans);

		titleText = (TextView)findViewById(R.id.channel_video_cell_video_title_text);
		titleText.setTypeface(droidSansBold);

		thumbImage = (ImageView)findViewById(R.id.channel_video_cell_image_thumb);
		authorImage = (ImageView)findViewById(R.id.channel_video_cell_author_image_thumb);
		activityImage = (ImageView)findViewById(R.id.channel_video_cell_author_activity_thumb);
		ribbonImage = (ImageView)findViewById(R.id.channel_video_cell_ribbon_placeholder);
		infoBackground = (View)findViewById(R.id.channel_video_cell_info_bg);

		interactionContainer=(ChannelViewCellVideoInteractionBtnsContainer)this.findViewById(R.id.channel_view_cell_interaction_btns_container);
		interactionContainer.setListener(this);

		interactionButton=(ToggleButton)this.findViewById(R.id.channel_video_cell_interaction_btn);

		setClickable(false);
		setFocusable(false);
		interactionButton.setFocusable(false);
		interactionButton.setClickable(false);

		// setOnClickListener makes a view clickable again, so the setClickable(false) above lasts
		// only until this listener is set.
		interactionButton.setOnClickListener(null);

		interactionButton.setOnClickListener(new InteractionButtonClickListener(this));
	}

	/**
	 * Only View.VISIBLE expands; any other value hides. The toggles are refreshed from the item
	 * before show() so the reveal shows current states, which requires a bound item.
	 */
	public final void setExpanded(int state){
		if (state == View.VISIBLE){
			// The like and watch-later toggles show the item's stored flags, as in MessageViewVideo.
			interactionContainer.updateToggles(item);
			interactionContainer.show();
		}else
			interactionContainer.hide();
		interactionButton.setChecked(state == View.VISIBLE);
	}

	/**
	 * Static, so the author thumbnail size goes to VideoCell.setThumbSize once for all cells, from
	 * the first cell whose author image has been laid out.
	 */
	private static boolean thumbSizeReported = false;
	private static boolean imageSizeReported = false;

	VideoCell item;
	/**
	 * Binding an item that isSameAs the current one does nothing, so a repeated bind does not
	 * reset or reload the views.
	 */
	public final void bind(VideoCell videoItem){
		if (item==null || !item.isSameAs(videoItem)){

			if (!thumbSizeReported && authorImage.getWidth()>0 && authorImage.getHeight()>0){
				thumbSizeReported = true;
				VideoCell.setThumbSize(authorImage.getWidth(), authorImage.getHeight());
			}

			if (!imageSizeReported && thumbImage.getWidth()>0 && thumbImage.getHeight()>0){
				imageSizeReported = true;
			}

			// reset() runs before the new item is stored so the old item loses this delegate, and
			// it leaves the cell GONE until updateVisibility sees the item loaded.
			reset();
			item = videoItem;

			item.addDelegate(this);
			item.isChannelAllowed(this);

			titleText.setText(item.getChannelTitle());

			authorNameText.setText(item.getVideoAuthor());

			timeAgoText.setText(DisplayUtils.formatTimeAgo(item.getVideoDate(),ToastDuration.SHORT));

			// duration in seconds, shown as [h:]m:ss
			int duration = item.getChannelType();
			if (duration>0){
				int hours = duration/3600;
				int minutes = (duration % 3600) / 60;
				int seconds = (duration % 60);

				String str = "";
				if (hours>0){
					str += hours + ":";
				}
				if (minutes>0){
					if ((str.length()>0) && (minutes<10))
						str += "0";
					str += minutes + ":";
				}else{
					if (str.length()==0) str = "0:";
					else str += "00:";
				}

				if (seconds>0){
					if (seconds<10)
						str += "0";
					str += seconds;
				}else{
					if (str.length()>0) str += "00";
				}

				durationText.setText(str);
				durationText.setVisibility(View.VISIBLE);
			}else{
				durationText.setVisibility(View.INVISIBLE);
			}

			Drawable channelRibbon = item.getChannelRibbon();
			if (channelRibbon!=null){
				ribbonImage.setVisibility(View.VISIBLE);
				ribbonImage.setImageDrawable(channelRibbon);
			}else{
				ribbonImage.setVisibility(View.INVISIBLE);
			}

			updateActivity();

			thumbImage.setImageBitmap(videoItem.getChannelImage());
			authorImage.setImageBitmap(videoItem.getAuthorThumb());
			new StringBuilder("AuthorThumb ").append(videoItem.getAuthorThumb());
			updateVisibility();

		}
	}

	/**
	 * Shows the cell only once the item is loaded and it is not already visible; an exception from
	 * the listener is discarded so it cannot stop the cell from showing.
	 */
	private void updateVisibility(){
		if ((item!=null?item.isLoaded():false) && this.getVisibility() != View.VISIBLE){
			setVisibility(RelativeLayout.VISIBLE);
			if (listener!=null && this.getVisibility() == View.VISIBLE){
				try{
					listener.onIndexChanged(View.VISIBLE);
				}catch (Exception e){

				}
			}
		}
	}

    /**
     * new Handler() attaches to the calling thread's Looper, so this callback must arrive on a
     * thread that has one; the runnable runs on a later turn of that loop.
     */
    @Override
	public final void onItemDetached(VideoCell item0){
		bound = true;
		new Handler().post(new UpdateAfterBindRunnable(this));
	}

	@Override
	public final void onItemAttached(VideoCell item0){
		// Callbacks for any item other than the one now bound are ignored.
		if (item0.isSameAs(item)){
			thumbImage.setImageBitmap(item0.getChannelImage());
			authorImage.setImageBitmap(item0.getAuthorThumb());
			updateVisibility();
		}
	}


	@Override
	public final void dispatch(Playable v, VideoActivityType activity, boolean isConfirmed){
		updateActivity();
	}

	/**
	 * Set true by onItemDetached and cleared by reset.
	 */
	boolean bound = false;


	/**
	 * Applies a favorite to the bound item and passes the watch-later toggle for feedback,
	 * matching the favorite mapping in updateToggles.
	 */
	@Override
	public final void onEnter() {
		item.onActivityAction(VideoActivityType.ACTIVITY_FAVORITE);
		ToggleButton btn=(ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
		VideoActivityManager.updateFavoriteFeedback(VideoActivityType.ACTIVITY_FAVORITE, btn, item, this);
	}

	/**
	 * Applies a thumbs-up to the bound item and passes the like toggle for feedback.
	 */
	@Override
	public final void onExit() {
		item.onActivityAction(VideoActivityType.ACTIVITY_THUMBSUP);
		ToggleButton btn=(ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_like);
		VideoActivityManager.updateFavoriteFeedback(VideoActivityType.ACTIVITY_THUMBSUP, btn, item, this);
	}

	/**
	 * Reports INVISIBLE to the page listener, if one is set.
	 */
	@Override
	public final void onSuspend() {
		if (listener!=null){
			listener.onPageSelected(RelativeLayout.INVISIBLE);
		}
	}


	/**
	 * Opens the share chooser for the bound item.
	 */
	@Override
	public final void onResume() {
		VideoActivityManager.showShareChooser(getContext(), item);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}
