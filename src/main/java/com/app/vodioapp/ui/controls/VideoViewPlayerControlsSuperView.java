/*
 * Overlays the player controls on a VideoCell. It shows the cell's channel title and watermark,
 * mirrors the cell's favorite and thumbs flags in three toggle buttons, and fades itself, its
 * toolbar and a loading layout with AlphaAnimations. onFinishInflate applies the current
 * orientation, styles the title, wires the button click listeners and creates the GestureDetector
 * that onTouchEvent feeds. Horizontal flings become onShow or onHide calls on the
 * OverlayController. bindPost and unbindPost share the transitioning flag and deferredPost: once
 * unbindPost has started its fade, a newly bound post is only parked in deferredPost instead of
 * being shown.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.VideoActivityType;
import com.app.channel.VideoActivityListener;
import com.app.channel.Playable;
import com.app.net.Connectivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.app.vodioapp.ui.ads.VideoCell;

public class VideoViewPlayerControlsSuperView extends RelativeLayout implements GestureDetector.OnGestureListener, VideoActivityListener
{
	/**
	 * Receives onShow and onHide from horizontal flings and the call made on a single tap; it may
	 * be null, and every use checks for that.
	 */
	com.app.vodioapp.ui.listeners.OverlayController controlsListener;
	
	/**
	 * The cell whose title, watermark and activity flags are on screen; null means nothing is
	 * bound.
	 */
	VideoCell currentPost = null;
	/**
	 * Holds a cell that arrived while transitioning was set, in place of showing it.
	 */
	VideoCell deferredPost;
	
	/**
	 * unbindPost sets this to true; while it is true, bindPost records the post in deferredPost
	 * and changes nothing on screen.
	 */
	boolean transitioning;
	
    /**
     * The value last given to applyOrientation; unbindPost reads it to decide whether the title
     * fades along with the watermark.
     */
    int orientation;
    
    private GestureDetector gestureDetector = null;
	
	public VideoViewPlayerControlsSuperView(Context context) 
	{
		super(context);
	}
	
	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * A leftward fling shows the controls through the listener.
	 */
	final void onSwipeLeft()
	{
		if(this.controlsListener != null)
			this.controlsListener.onShow();
	}
	
	/**
	 * A rightward fling hides the controls through the listener.
	 */
	final void onSwipeRight()
	{
		if(this.controlsListener != null)
			this.controlsListener.onHide();
	}
	
	/**
	 * Gives this view to the current cell's isChannelRestricted, the same call bindPost makes on
	 * the outgoing cell; it does nothing when no post is bound.
	 */
	public final void detachPost()
	{
		if(this.currentPost != null)
		{
			this.currentPost.isChannelRestricted(this);
		}
	}
	
	/**
	 * Only ORIENTATION_LANDSCAPE shows the prev and next buttons and the title background;
	 * portrait or any other value sets them to GONE. The toolbar is null-checked, but the three
	 * views are not, so the layout must contain them.
	 */
	public final void applyOrientation(int orientation)
	{
		this.orientation = orientation;
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar)this.findViewById(R.id.video_player_control_superview_player_toolbar);
		if(toolbar != null)
			toolbar.setOrientationLayout(orientation);
		View prevButton =  this.findViewById(R.id.video_player_left_buttons_prev_btn);
		View nextButton = this.findViewById(R.id.video_player_right_buttons_next_btn);
		View title = this.findViewById(R.id.control_video_player_superview_video_title_bg);
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
		}
		else
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
		}
		
		// new Handler() binds to the calling thread's looper, so ControlsHideRunnable runs after
		// this call returns, not inside it.
		final Handler handler = new Handler();
		handler.post(new ControlsHideRunnable(this));
	}
	
	@Override
	public final void dispatch(final Playable itemVideo, final VideoActivityType activityVideo, final boolean val)
	{
		// Stays null for any activity type other than the three listed, and is then passed as null
		// to updateFavoriteFeedback.
		ToggleButton activator = null;
		if(activityVideo == VideoActivityType.ACTIVITY_FAVORITE)
			activator = (ToggleButton)this.findViewById(R.id.video_player_right_buttons_watch_later_btn);
		else if(activityVideo == VideoActivityType.ACTIVITY_THUMBSUP)
			activator = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_up);
		else if(activityVideo == VideoActivityType.ACTIVITY_THUMBSDOWN)
			activator = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_down);
		int[] stripViewLoc = new int[2];
	    this.getLocationInWindow(stripViewLoc);
	    @SuppressWarnings("unused")
		int yOffset = stripViewLoc[1] + this.getHeight();
	    
	    // dispatch needs a bound post, because the two lines after this one dereference
	    // currentPost without a null check.
	    VideoActivityManager.updateFavoriteFeedback(activityVideo, activator, this.currentPost, VideoViewPlayerControlsSuperView.this);
	    // Thumbs up and thumbs down exclude each other, so both toggles follow the stored flags.
	    ((ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_up)).setChecked(this.currentPost.hasActivity(VideoActivityType.ACTIVITY_THUMBSUP));
	    ((ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_down)).setChecked(this.currentPost.hasActivity(VideoActivityType.ACTIVITY_THUMBSDOWN));
	}
	
	public final void bindPost(VideoCell videoPost)
	{
		// The outgoing cell gets isChannelRestricted(this) first, even when the new post is only
		// deferred. The incoming cell gets isChannelAllowed(this) only once it is actually shown.
		if(this.currentPost != null)
			this.currentPost.isChannelRestricted(this);
		// During a transition only deferredPost changes; currentPost, the title, the watermark and
		// the toggles keep their old values.
		if(this.transitioning)
			this.deferredPost = videoPost;
		else
		{
			this.currentPost = videoPost;
			TextView title = (TextView) this.findViewById(R.id.control_video_player_superview_video_view_title);
			ImageView watermark = (ImageView)this.findViewById(R.id.control_video_player_superview_watermark_image);
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar)this.findViewById(R.id.video_player_control_superview_player_toolbar);
			
			// The toolbar progress resets and all three toggles are set from the new cell's stored
			// flags.
			if(this.currentPost != null)
			{
				this.currentPost.isChannelAllowed(this);
				toolbar.resetVideoProgress();
				title.setText(this.currentPost.getChannelTitle());
				watermark.setImageDrawable(this.currentPost.getWatermark());
				
				ToggleButton watchLaterButton = (ToggleButton)this.findViewById(R.id.video_player_right_buttons_watch_later_btn);
				watchLaterButton.setChecked(this.currentPost.hasActivity(VideoActivityType.ACTIVITY_FAVORITE));
				ToggleButton thumbsUpButton = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_up);
				thumbsUpButton.setChecked(this.currentPost.hasActivity(VideoActivityType.ACTIVITY_THUMBSUP));
				ToggleButton thumbsDownButton = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_down);
				thumbsDownButton.setChecked(this.currentPost.hasActivity(VideoActivityType.ACTIVITY_THUMBSDOWN));
			}
			else
			{
				// A null post clears the title and watermark but leaves the toggles and the
				// toolbar progress as they were.
				title.setText(null);
				watermark.setImageDrawable(null);	
			}
		}
	}
	
	public final void setControlsListener(com.app.vodioapp.ui.listeners.OverlayController controlsListener)
	{
		this.controlsListener = controlsListener;
	}
	
	/**
	 * Acts only while the view is VISIBLE. setFillAfter keeps alpha at 0 after the fade ends. With
	 * fade false the duration is 0, so the view turns transparent on the next frame.
	 * HideControlsOnAnimationEnd receives the end of the animation.
	 */
	public final void hideControls(boolean fade)
	{
		if(this.getVisibility() == View.VISIBLE)
		{
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
			animation.setFillAfter(true);
			if(fade)
				animation.setDuration(200);
			else
				animation.setDuration(0);
			this.startAnimation(animation);
			animation.setAnimationListener(new HideControlsOnAnimationEnd(this));
		}
	}
	
	/**
	 * INVISIBLE hides the toolbar but keeps its space in the layout.
	 */
	public final void hideToolbar()
	{
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar)this.findViewById(R.id.video_player_control_superview_player_toolbar);
		toolbar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets transitioning and parks item in deferredPost, then fades out over 150 ms. The title
	 * fades only in landscape, while the watermark always fades. Both views share one animation
	 * object, and ViewFadeInListener receives both views.
	 */
	public final void unbindPost(VideoCell item)
	{
		View title = this.findViewById(R.id.control_video_player_superview_video_view_title);
		View watermark = this.findViewById(R.id.control_video_player_superview_watermark_image);

		this.transitioning = true;
		this.deferredPost = item;
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f); 
		animation.setDuration(150);
		animation.setFillAfter(true);
		if(this.orientation == Configuration.ORIENTATION_LANDSCAPE)
			title.startAnimation(animation);
		watermark.startAnimation(animation);
		
		animation.setAnimationListener(new ViewFadeInListener(this, title, watermark));
	}
	
	/**
	 * Makes the toolbar visible with a 200 ms fade-in and recomputes its volume width. If the
	 * loading layout is showing, it fades out over the same time and HideLoadingOnFadeEnd receives
	 * it.
	 */
	public final void showToolbar()
	{
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar)this.findViewById(R.id.video_player_control_superview_player_toolbar);
		toolbar.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f); 
		animation.setDuration(200);
		toolbar.startAnimation(animation);
		toolbar.updateVolumeWidth();
		
		View loadingElement = this.findViewById(R.id.video_player_control_superview_loading_layout);
		if(loadingElement.getVisibility() == View.VISIBLE)
		{
			AlphaAnimation loadingAlphaAnimation = new AlphaAnimation(1.0f, 0.0f); 
			loadingAlphaAnimation.setDuration(200);
			loadingElement.startAnimation(loadingAlphaAnimation);
			loadingAlphaAnimation.setAnimationListener(new HideLoadingOnFadeEnd(loadingElement));
		}
	}
	
	/**
	 * True only for VISIBLE; INVISIBLE and GONE both give false. A hideControls fade by itself
	 * does not change this value.
	 */
	public final boolean isControlsVisible()
	{
		return this.getVisibility() == View.VISIBLE; 
	}
	
	/**
	 * Acts only when the view is INVISIBLE, so an overlay set to GONE stays hidden. setFillAfter
	 * keeps alpha at 1 after the 200 ms fade-in.
	 */
	public final void showControls()
	{
		if(this.getVisibility() == View.INVISIBLE)
		{
			this.setVisibility(View.VISIBLE);
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f); 
			animation.setFillAfter(true);
			animation.setDuration(200);
			this.startAnimation(animation);
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar)this.findViewById(R.id.video_player_control_superview_player_toolbar);
			if(toolbar != null)
				toolbar.updateVolumeWidth();
		}
	}
	
	public final void showLoading()
	{
		// Nothing is shown while the account manager disallows watching or the device has no
		// connection.
		if(MainActivity.getAccountManager().isWatchAllowed() == false || Connectivity.isConnected(this.getContext()) == false)
			return;
		ProgressBar pb = (ProgressBar)this.findViewById(R.id.video_player_control_activity_indicator);
		// The spinner animation starts only when none is attached, so repeated calls do not
		// restart it.
		if(pb.getAnimation() == null)
		{		
			Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.drawable.progress_video);
			pb.startAnimation(anim);
		}
		View loadingElement = this.findViewById(R.id.video_player_control_superview_loading_layout);
		// The layout fades in over 300 ms only from INVISIBLE; when it is already visible, the
		// call leaves it alone.
		if(loadingElement.getVisibility() == View.INVISIBLE)
		{
			loadingElement.setVisibility(View.VISIBLE);
			AlphaAnimation loadingAlphaAnimation = new AlphaAnimation(0.0f, 1.0f); 
			loadingAlphaAnimation.setDuration(300);
			loadingElement.startAnimation(loadingAlphaAnimation);
		}
	}
	
	
	/**
	 * Compares the toolbar's current bounds with the left button group's bounds; the right group
	 * follows the left group's result. For example, a toolbar spanning y 600 to 700 and left
	 * buttons spanning y 300 to 650 overlap, so both groups move above the toolbar. Without
	 * overlap, anchor 0 clears ABOVE and both groups are centered vertically. The overlap branch
	 * does not clear CENTER_VERTICAL, and this method never calls requestLayout itself.
	 */
	public final void layoutLandscapeButtons()
	{
		View toolbar = this.findViewById(R.id.video_player_control_superview_player_toolbar);
		View landscapeLeftButtons = this.findViewById(R.id.video_player_control_superview_landscape_left_btns);
		View landscapeRightButtons = this.findViewById(R.id.video_player_control_superview_landscape_right_btns);
		
		RelativeLayout.LayoutParams leftLayouts = (RelativeLayout.LayoutParams) landscapeLeftButtons.getLayoutParams();
		RelativeLayout.LayoutParams rightLayouts = (RelativeLayout.LayoutParams) landscapeRightButtons.getLayoutParams();
		
		Rect rect = new Rect(toolbar.getLeft(), toolbar.getTop(), toolbar.getRight(), toolbar.getBottom());
		Rect rect2 = new Rect(landscapeLeftButtons.getLeft(), landscapeLeftButtons.getTop(), landscapeLeftButtons.getRight(), landscapeLeftButtons.getBottom());
		// Rect.intersect returns whether the two rectangles overlap and, when they do, shrinks
		// rect to the shared area.
		if(rect.intersect(rect2))
		{
			leftLayouts.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
			rightLayouts.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
		}
		else
		{
			leftLayouts.addRule(RelativeLayout.ABOVE, 0);
			rightLayouts.addRule(RelativeLayout.ABOVE, 0);
			leftLayouts.addRule(RelativeLayout.CENTER_VERTICAL);
			rightLayouts.addRule(RelativeLayout.CENTER_VERTICAL);
		}
	}
	
	@Override
	public boolean onDown(MotionEvent event)
	{
		// Returning true keeps the detector tracking, so flings and taps reach this class.
		return true;
	}

	@Override 
	protected void onFinishInflate() 
	{
		// Orientation is applied first, from the resource configuration, so the landscape-only
		// views start in the right state.
		this.applyOrientation(this.getContext().getResources().getConfiguration().orientation);
		TextView title = (TextView) findViewById(R.id.control_video_player_superview_video_view_title);
		
		Typeface droidSansFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		// Title size is fixed at 20 dip, which scales with screen density but not with the user's
		// text-size setting.
		float fontSize = 20;
		

		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		title.setTypeface(droidSansFont);

		ToggleButton watchLaterButton = (ToggleButton)this.findViewById(R.id.video_player_right_buttons_watch_later_btn);
		// Each click listener receives this view.
		watchLaterButton.setOnClickListener(new FavoriteClickListener(this));
		
		ToggleButton thumbsUpButton = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_up);
		thumbsUpButton.setOnClickListener(new ThumbsUpClickListener(this));
		
		ToggleButton thumbsDownButton = (ToggleButton)this.findViewById(R.id.video_player_left_buttons_thumb_down);
		thumbsDownButton.setOnClickListener(new ThumbsDownClickListener(this));
		
		ImageButton nextButton = (ImageButton)this.findViewById(R.id.video_player_right_buttons_next_btn);
		nextButton.setOnClickListener(new PlayerClickListener(this));
		
		ImageButton prevButton = (ImageButton)this.findViewById(R.id.video_player_left_buttons_prev_btn);
		prevButton.setOnClickListener(new PlayerToggleClickListener(this));
		
		ImageButton shareButton = (ImageButton)this.findViewById(R.id.video_player_left_buttons_share_btn);
		shareButton.setOnClickListener(new MainActivityClickListener(this));
		
		// Created last, and onTouchEvent relies on it.
		this.gestureDetector = new GestureDetector(this.getContext(), this);
	}

	/**
	 * Acts only when the horizontal speed is larger than the vertical speed and over 100 px/s. For
	 * example, vx = -300 and vy = 50 calls onSwipeLeft and so onShow, while vx = 80 does nothing.
	 * Every fling returns true.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		float absVelocityX = Math.abs(velocityX);
		float absVelocityY = Math.abs(velocityY);
        if (absVelocityX > absVelocityY) 
        {
            if (absVelocityX > 100) 
            {
              if (velocityX < 0)
                onSwipeLeft();
              else
                onSwipeRight();
            }
        }
		return true;
	}
	
	/**
	 * While the overlay is VISIBLE, it returns false so the child buttons receive touches. While
	 * it is INVISIBLE or GONE, it returns true, which takes the gesture into this view's
	 * onTouchEvent and its detector.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		boolean retval = true;
		if(this.getVisibility() == View.VISIBLE)
			retval = false;
	    return retval;
	}
	
	@Override
	public void onLongPress(MotionEvent e) 
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Consumes every scroll step without acting on it.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		// The controller's isVisible result is discarded, and the tap is always reported as
		// consumed.
		if(this.controlsListener != null)
			this.controlsListener.isVisible();
		return true;
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{
        return this.gestureDetector.onTouchEvent(event);
    }
}
