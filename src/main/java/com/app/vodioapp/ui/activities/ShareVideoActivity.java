/*
 * Lets the user write a short message and share a video to Facebook, Twitter and Google+. onCreate
 * finds the VideoCell from the channelId and videoIndex extras and fills in the title, thumbnail
 * and hint. It also adds three toggle buttons whose checked state comes from private preferences
 * but is cleared when no channel exists for that account. applyLayoutForOrientation places the
 * text box, thumbnail and buttons side by side in landscape or stacked in portrait, and it is
 * re-run on rotation and on focus changes. updateCounter keeps the character count and share
 * button state in step with the text, and shareVideo sends Facebook and Twitter through
 * ShareReporter and Google+ through a PlusShare intent.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.android_news.R;
import com.app.channel.AccountType;
import com.app.vodioapp.ui.ads.ItemObserver;
import com.app.vodioapp.ui.ads.VideoCell;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.CustomEditText;
import com.app.vodioapp.ui.controls.CustomRelativeLayout;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.util.ShareReporter;
import com.app.vodioapp.ui.listeners.BackPressListener;
import com.logging.core.Logger;
import com.google.android.gms.plus.PlusShare;

import java.util.ArrayList;

public class ShareVideoActivity extends BaseActivity implements ItemObserver, BackPressListener {

	/**
	 * The video being shared, looked up in onCreate; the activity registers itself as one of its
	 * delegates.
	 */
	private VideoCell videoCell;
	
	private TextView  titleText;
	
	TextView          counterText;
	
	CustomEditText    editText;
	
	ImageView         thumbnail;
	
	Button            shareButton;
	
	View              dataContainer;
	
	/**
	 * Characters left before maxLength; this goes negative once the text is longer than 90.
	 */
	private int       remaining;
	
	/**
	 * Character budget shown by the counter and enforced only while the Twitter toggle is on.
	 */
	private int       maxLength = 90;
	
	ToggleButton      facebookToggle;
	
	ToggleButton      twitterToggle;
	
	ToggleButton      gplusToggle;
	
	/**
	 * Private preferences that hold the last toggle states under facebookBtnChecked,
	 * twitterBtnChecked and gplusBtnChecked.
	 */
	SharedPreferences prefs;
	
	/**
	 * Opens the account connection overlay with a callback bound to this activity and the
	 * requested account type.
	 */
	static void connectAccount(ShareVideoActivity activity, AccountType accountType) {
		
		AccountConnectOverlay.connectAccount(activity, accountType, new ShareAccountCallback(activity, accountType));
		
	}

	/**
	 * Recomputes remaining from the current text and shows it. With Twitter on, sharing is enabled
	 * only while remaining is positive: 85 characters leave 5 and enable it, while 90 leave 0 and
	 * disable it. With Twitter off, the length is not checked.
	 */
	protected final void updateCounter() {
		
		remaining = maxLength - editText.getText().length();
		
		counterText.setText(Integer.valueOf(remaining).toString());
		
		if (twitterToggle.isChecked()) {
			
			shareButton.setEnabled(remaining <= 0 ? false : true);
			
		} else {
			
			shareButton.setEnabled(true);
			
		}
		
	}
	
	protected final void shareVideo() {
		
		// finish only asks for the activity to close, so the sharing below still runs in this
		// call.
		this.finish();
		
		//list of channels
		
		ArrayList channels = new ArrayList();		
		
		// Only Facebook and Twitter go into the channel list for ShareReporter; Google+ is handled
		// separately below.
		if (facebookToggle.isChecked()) {
			
			channels.add(MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_FACEBOOK));
			
		}
		
		if (twitterToggle.isChecked()) {
			
			channels.add(MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_TWITTER));
			
		}

		String message = editText.getText().toString();
		
		ShareReporter shareReporter = new ShareReporter();
		
		shareReporter.share(videoCell, channels, message);
		
		if (gplusToggle.isChecked()) {
			
			// An empty message falls back to the hint, which reads "Video: " followed by the
			// channel title.
			if (message == null || message.equals("")) {
				
				message = editText.getHint().toString();
				
			}
			
			try {
			
			    // The Google+ post carries the message as plain text and the video's channel URL
			    // as its content link. Any failure while building or starting the intent is logged
			    // and not retried.
			    Intent shareIntent = new PlusShare.Builder(this).setText(message)
			    		
			            .setType("text/plain").setContentUrl(Uri.parse(videoCell.getChannelUrl())).getIntent();
			    
			    startActivityForResult(shareIntent, 0);
			    
			}catch (Exception e) {
			
				Logger.logException(e);
			
			}
			    
		}
		
	}
	
	//overrides

	@Override
	protected final int getLayoutId() {

		return -1;
		
	}
	
	@Override
	protected final int getRequestCode() {

		return 0;
		
	}
	
	/**
	 * Rearranges the layout params for the given orientation based on the screen size. Landscape
	 * uses the longer side and portrait the shorter one, so the result does not depend on which
	 * way the display reports width and height.
	 */
	@SuppressLint("NewApi")
	private void applyLayoutForOrientation(int orientation) {
		
		RelativeLayout.LayoutParams dataContainerParams = (RelativeLayout.LayoutParams) dataContainer.getLayoutParams();
		
		RelativeLayout.LayoutParams editTextParams      = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		
		View shareButtonContainer = findViewById(R.id.share_video_btn_container);
		
		RelativeLayout.LayoutParams shareButtonParams = (RelativeLayout.LayoutParams) shareButtonContainer.getLayoutParams();
		
		View scourceLayout = findViewById(R.id.share_video_scources_btn_containter);
		
		ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
		
		int deltaMargin  = DisplayUtils.dpToPx(15.0f, getBaseContext());
		
		int deltaMargin2 = DisplayUtils.dpToPx(10.0f, getBaseContext());
		
		int minTwWidth   = DisplayUtils.dpToPx(150.0f, getBaseContext());
		
		Display display = getWindowManager().getDefaultDisplay();
		
		int width, height;
		
		try {
		
			Point size = new Point();
		
			display.getSize(size);
		
			width = size.x; height = size.y;
			
		} catch (NoSuchMethodError e) {
				
            width = display.getWidth(); height = display.getHeight();
            
        }		
		
		// In landscape, the text box takes half the longer side and the data container and share
		// button sit to its right. With a 1920px side, the text box is 960px wide and the
		// thumbnail is 320 by 180.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			int maxWidth = Math.max(width, height);
			
			editTextParams.width = maxWidth / 2;
			
			dataContainerParams.addRule(RelativeLayout.RIGHT_OF, editText.getId());
			
			dataContainerParams.setMargins(0, 0, deltaMargin, 0);
			
			editTextParams.addRule(RelativeLayout.BELOW, R.id.share_video_title);
			
			editTextParams.setMargins(deltaMargin, 0, deltaMargin, 10);
			
			shareButtonParams.width = maxWidth / 2;
			
			shareButtonParams.addRule(RelativeLayout.RIGHT_OF, editText.getId());
			
			shareButtonParams.addRule(RelativeLayout.BELOW, dataContainer.getId());
			
			shareButtonParams.setMargins(0, deltaMargin, deltaMargin, 10);
			
			layoutParams.width  = maxWidth / 6;
			
			// Dividing by 16.0 keeps the 9:16 ratio in floating point, since 9 / 16 in integers
			// would be 0.
			layoutParams.height = (int) (layoutParams.width * (9 / 16.0));
			
			new StringBuilder("wwwwidth ").append(dataContainer.getHeight()).append(" ddd ").append(deltaMargin).append(" fff ").append(findViewById(R.id.share_video_scources_btn_containter).getHeight());
			
			// The text box is as tall as the thumbnail, a 15dp gap and the source buttons row
			// together. That row's height is 0 until the first layout pass, hence the re-run from
			// onWindowFocusChanged.
			editTextParams.height = layoutParams.height + deltaMargin + findViewById(R.id.share_video_scources_btn_containter).getHeight();
			
			// Minimum width of the source buttons row: half the long side, less two margins and
			// the 150dp reserve.
			scourceLayout.setMinimumWidth(maxWidth / 2 - deltaMargin * 2 - minTwWidth);
			
		} else {
			
			// In portrait, everything stacks at full width below the data container, and the text
			// box gets a fixed 120dp height.
			int minWidth = Math.min(width, height);
			
			editTextParams.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
			
			editTextParams.height = DisplayUtils.dpToPx(120.0f, getBaseContext());
			
			editTextParams.addRule(RelativeLayout.BELOW, R.id.share_video_data);
			
			editTextParams.setMargins(deltaMargin, deltaMargin2, deltaMargin, 0);
			
			// An anchor of 0 removes the RIGHT_OF rule left over from landscape.
			dataContainerParams.addRule(RelativeLayout.RIGHT_OF, 0);
			
			dataContainerParams.setMargins(deltaMargin, 0, deltaMargin, 0);
			
			shareButtonParams.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
			
			shareButtonParams.addRule(RelativeLayout.RIGHT_OF, 0);
			
			shareButtonParams.addRule(RelativeLayout.BELOW, editText.getId());
			
			shareButtonParams.setMargins(deltaMargin, deltaMargin2, deltaMargin, 0);
			
			// The thumbnail is a third of the shorter side; at 1080px that is 360 by 202, after
			// the int cast truncates 202.5.
			layoutParams.width  = minWidth / 3;
			
			layoutParams.height = (int) (layoutParams.width * (9 / 16.0));
			
			scourceLayout.setMinimumWidth(minWidth - deltaMargin - minTwWidth);
			
		}
		
		// Assigning the params back makes the share button container request a new layout with
		// them.
		shareButtonContainer.setLayoutParams(shareButtonParams);
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		applyLayoutForOrientation(newConfig.orientation);
		
	}
	
	/**
	 * Any exception during setup, such as missing extras or an unknown channel, is caught by the
	 * outer handler, logged, and closes the activity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		try {
		
			//set content
			
			try {
				
				this.setContentView(R.layout.activity_share_video);
				
			} catch (Throwable e) {
				
				Logger.log("R.layout.activity_share_video");
				
				Logger.logException(e);
				
				this.finish();
				
				return;
				
			}
			
			prefs = this.getBaseContext().getSharedPreferences("com.vodio.shareVideo", Context.MODE_PRIVATE);
			
			//get identification
			
			Bundle params     = getIntent().getExtras();
			
			// The channel is looked up by title using the channelId extra, and videoIndex selects
			// the video within it.
			String channelId = params.getString("channelId");
			
			videoCell = MainActivity.getChannelManager().getChannelByTitle(channelId).getVideo(params.getInt("videoIndex"));
			
			videoCell.addDelegate(this);
			
			//gui components 1
			
			TitleControl titleControl  = (TitleControl) findViewById(R.id.share_video_title);
			
			titleControl.setTitle(this.getBaseContext().getString(R.string.share_video_title));
			
			//gui components 2
			
			counterText = (TextView) findViewById(R.id.share_view_twitter_counter_textview);
			
			editText = (CustomEditText) findViewById(R.id.share_video_edit_text);
			
			Typeface tf = Typeface.createFromAsset(this.getBaseContext().getAssets(), "fonts/droid_sans.ttf");
			
			editText.setTypeface(tf);
			
			editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			editText.setBackPressListener(this);
			
			editText.setHint("Video: " + videoCell.getChannelTitle());
			
			editText.addTextChangedListener(new ShareTextWatcher(this));
			
			titleText = (TextView) findViewById(R.id.share_video_text);
			
			titleText.setText(videoCell.getChannelTitle());
			
			thumbnail = (ImageView) findViewById(R.id.share_video_image_view);
			
			thumbnail.setImageBitmap(videoCell.getChannelImage());
			
			shareButton = (Button) findViewById(R.id.share_video_btn);
			
			shareButton.setText(this.getBaseContext().getString(R.string.share_video_btn_text));
			
			shareButton.setOnClickListener(new ShareClickListener(this));
			
			dataContainer = findViewById(R.id.share_video_data);
			
			//let's make layout dynamic
			
			CustomRelativeLayout layout = (CustomRelativeLayout) findViewById(R.id.share_video_activity);
			
			//let's workout orientation; re: device orientation
			
			int orientation = this.getBaseContext().getResources().getConfiguration().orientation;
			
			// Applied here while views are still unmeasured, and again once the window gets focus.
			applyLayoutForOrientation(orientation);
			
			layout.setTickable(new ShareLayoutListener(this));
			
			//select channels
			
			int delta = DisplayUtils.dpToPx(35.0f, this.getBaseContext());
			
			int margin = DisplayUtils.dpToPx(3.0f, this.getBaseContext());
			
			LinearLayout layout2 = (LinearLayout) findViewById(R.id.share_video_scources_btn_containter);
			
			// Builds the three toggles in order, Facebook, Twitter then Google+, each with its own
			// field, preference key and background.
			for (int i = 0 ; i < 3; ++i) {
				
				ToggleButton button = new ToggleButton(getBaseContext());
				
		        layout2.addView(button);
		        
		        boolean checked = false;
		        
		        int drawableId = 0;
		        
		        switch (i) {
		        
		        case 0:
		        	
		        	facebookToggle = button;
		        	
		        	checked = prefs.getBoolean("facebookBtnChecked", false);
		        	
		        	// A saved checked state is dropped when no channel is found for that account,
		        	// so the toggle cannot start checked for an unconnected account.
		        	if (checked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_FACEBOOK) == null) {
		        		
		        		checked = false;
		        		
		        	}
		        	
		        	drawableId = R.drawable.video_share_facebook_background_btn;
		        	
		        	break;
		        	
		        case 1:
		        	
		        	twitterToggle = button;
		        	
		        	checked = prefs.getBoolean("twitterBtnChecked", false);
		        	
		        	if (checked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_TWITTER) == null) {
		        		
		        		checked = false;
		        		
		        	}
		        	
		        	drawableId = R.drawable.video_share_twitter_background_btn;
		        	
		        	break;
		        	
		        case 2:
		        	
		        	gplusToggle = button;
		        	
		        	checked = prefs.getBoolean("gplusBtnChecked", false);
		        	
		        	if (checked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_GPLUS) == null) {
		        		
		        		checked = false;
		        		
		        	}
		        	
		        	drawableId = R.drawable.video_share_google_background_btn;
		        	
		        	break;
		        
		        }

		        button.setChecked(checked);
		        
		        button.setBackgroundResource(drawableId);
		        
		        // These params are LinearLayout.LayoutParams because the button was added to the
		        // LinearLayout above without params of its own.
		        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button.getLayoutParams();
		        
		        params2.width = delta; params2.height = delta;
		        
		        // The first button has no left margin; the others get a margin on both sides.
		        if (i == 0) {
		        
		            params2.setMargins(0, 0, margin, 0);
		        
		        } else if (i == 4) {
		        	
		        	params2.setMargins(margin, 0, margin << 1, 0);
		        	
		        } else {
		        	
			        params2.setMargins(margin, 0, margin, 0);
		        
		        }
		        
		        button.setOnCheckedChangeListener(new ShareCheckChangeListener(this));
		         
			}
			
		} catch (Exception e) {
			
			Logger.logException(e);
			
			this.finish();
			
		}
		
	}

	/**
	 * Re-runs the layout on every focus change so that heights measured after the first layout
	 * pass are used.
	 */
	@Override 
	public void onWindowFocusChanged(boolean focused) {
		
		super.onWindowFocusChanged(focused);
		
		int orientation = this.getBaseContext().getResources().getConfiguration().orientation;
		
		applyLayoutForOrientation(orientation);		
		
	}

	/**
	 * Attach and detach notifications from the video cell are ignored on this screen.
	 */
	@Override
	public final void onItemAttached(VideoCell itemCell) {
		
	}
	
	@Override
	public final void onItemDetached(VideoCell itemCell) {
		
	}
	
}
