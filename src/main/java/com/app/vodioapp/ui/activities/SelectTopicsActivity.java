/*
 * Lets the user pick topics from a paged grid and sizes that grid to the screen. onCreate inflates
 * the layout, styles the headers and wraps each Category from the splash session's preferences in
 * an ItemState. The grid is laid out only on the first window focus, when view heights are known,
 * and again on each configuration change. Selections pass through accept, which keeps them in a
 * static list capped at five and switches the bottom button between its skip and next labels. Page
 * control taps arrive in onPageAttached, which moves the pager and pauses or resumes the pages
 * around the target.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Category;
import com.app.channel.UserSession;
import com.app.vodioapp.ui.adapters.SelectTopicAdapter;
import com.app.vodioapp.ui.adapters.TopicPagerAdapter;
import com.app.vodioapp.ui.ads.ItemState;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.ItemFilter;
import com.app.vodioapp.ui.listeners.PageControlListener;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SelectTopicsActivity extends BaseActivity implements PageControlListener, ItemFilter {

	TopicPagerAdapter topicAdapter;
	
	PageControl        pageControl;
	
	/**
	 * ItemState wrappers built in onCreate; stays null when the splash activity has no session
	 * holder, and layoutTopics hands it to the adapter either way.
	 */
	private List       topicItems;
	
	//UI elements
	
	private ViewPager  pager;
	
	private Button	   nextButton;
	
	/**
	 * Set after the first focus change so that layoutTopics and the fade-in run only once from
	 * onWindowFocusChanged.
	 */
	private boolean    initialized;
	
	private TextView   subHeader;
	
	private TextView   signInText;
	
	TextView           header;
	
	View               buttonContainer;
	
	/**
	 * Shared by all instances and read by other screens through getSelectedTopics; onCreate
	 * empties it so each visit starts with no selection.
	 */
	private static List selectedTopics = new ArrayList();
	
	/**
	 * Returns the live list itself, so later changes made through accept are visible to the
	 * caller.
	 */
	public static List getSelectedTopics() {
		return selectedTopics;
	}
	
	/**
	 * Uses three columns on windows narrower than 600dp and four otherwise; for example, 1080px at
	 * density 3 is 360dp, which gives 3.
	 */
	@SuppressLint("NewApi")
	private int getColumnCount() {

		Display display = getWindowManager().getDefaultDisplay();
		
		int width;
		
		// Display.getSize is missing on older platforms and throws NoSuchMethodError there, so the
		// deprecated getWidth serves as the fallback.
		try {
		
			Point size = new Point();
		
			display.getSize(size);
		
			width = size.x;
			
		} catch (NoSuchMethodError e) {
				
            width = display.getWidth();
            
        }	
		
		int minWidth = DisplayUtils.pxToDp(width, getBaseContext());
		
		return minWidth >= 600 ? 4 : 3;
		
	}
	
	/**
	 * Picks how many grid rows fit by window height in dp: under 400dp gives 1, under 500dp gives
	 * 2, and anything taller gives 3; for example, 1920px at density 3 is 640dp, which gives 3.
	 */
	private int getRowCount() {
		
		Display display = getWindowManager().getDefaultDisplay();
		
		int height;
		
		try {
		
			Point size = new Point();
		
			display.getSize(size);
		
			height = size.y;
			
		} catch (NoSuchMethodError e) {
				
            height = display.getHeight();
            
        }	
		
		int minHeight = DisplayUtils.pxToDp(height, getBaseContext());
		
		if (minHeight < 400) {
			
			return 1;
			
		} else if (minHeight < 500) {
			
			return 2;
			
		} else {
			
			return 3;
			
		}
		
	}
	
	/**
	 * Builds a fresh adapter and sizes the pager, page control and vertical spacing from the
	 * current window. It reads measured view heights, so it must run after layout, which is why
	 * onWindowFocusChanged calls it rather than onCreate.
	 */
	@SuppressLint("NewApi")
	private void layoutTopics() {
	    
		int columnCount = getColumnCount();
		
		topicAdapter = new TopicPagerAdapter(this.getBaseContext());
			
		topicAdapter.setNumColumns(columnCount);
			
		topicAdapter.setListener(this);
		
		//items
		
		topicAdapter.setItems(topicItems);
		
		int totalWidth = 0;

		Display display = getWindowManager().getDefaultDisplay();
		
		int width, height;
		
		try {
		
			Point size = new Point();
		
			display.getSize(size);
		
			width = size.x; height = size.y;
			
		} catch (NoSuchMethodError e) {
				
            width = display.getWidth(); height = display.getHeight();
            
        }	
		
		// Header text size is one eighteenth of the window width, capped at 20dp.
		int minWidth = Math.min(width / 18, DisplayUtils.dpToPx(20.0f, getBaseContext()));

		this.subHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, minWidth);
		
		this.signInText.setTextSize(TypedValue.COMPLEX_UNIT_PX, minWidth);
			
		// Page size starts at three rows of columns, so rowCount below is 3 before getRowCount
		// lowers it to the rows that fit.
		SelectTopicAdapter.setPageSize(columnCount * 3);
		
		int delta = DisplayUtils.dpToPx(15.0f, this.getBaseContext());
		
		// Square cell side: the width left after columnCount + 1 gaps of 15dp, split per column
		// and capped at 100dp. At 1080px and density 3 this is (1080 - 4*45) / 3 = 300, and 100dp
		// is also 300, so cells are 300px.
		int maxWidth = Math.min((width - (columnCount + 1) * delta) / columnCount, DisplayUtils.dpToPx(100.0f, this.getBaseContext()));
		
		//check pages
		
		int rowCount = SelectTopicAdapter.getPageSize() / columnCount;
		
		rowCount = Math.min(getRowCount(), rowCount);
		
		SelectTopicAdapter.setPageSize(columnCount * rowCount);
		
		// Rows plus the gaps between them; three 300px rows with 45px gaps give 990px.
		int totalHeight = maxWidth * rowCount + (rowCount - 1) * delta;
			
		topicAdapter.setColumns(maxWidth);
			
		pager.setAdapter(topicAdapter);
			
		//now lock pager size
			
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
			
		params.height = totalHeight;
		
		totalWidth = maxWidth * columnCount;
		
		// Pager width counts a gap at both outer edges as well as between columns, so 900 + 4*45 =
		// 1080px in the example.
		totalWidth += (columnCount + 1) * delta;
		
		params.width = totalWidth;
		
		//page control
		
		int pageCount = topicAdapter.getCount();
			
		pageControl.setNumberOfPages(pageCount);
			
		// An adapter with no pages leaves the page control without a selected index.
		if (pageCount > 0) {
				
			pageControl.setSelectedIndex(0);
				
		}
			
		pager.setOnPageChangeListener(new PageChangeListener(this)); 
			
		//margins
		int subHeaderTotalHeight = findViewById(R.id.select_topic_activity_sub_header_layout).getHeight();
		int buttonHeight = buttonContainer.getHeight();
		
		// Splits the height left after the fixed parts into eighteenths. The margins below use 2,
		// 2, 2, 1.5 and 1.5 of these on top plus 5 below the button, 14 in all. A negative
		// remainder gives negative margins.
		int sectionTotal = (height - (totalHeight + header.getHeight() + subHeaderTotalHeight + pageControl.getHeight() + buttonHeight)) / 18;
		
		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
		
		headerParams.setMargins(0,  sectionTotal << 1, 0, 0);
		
		params = (LinearLayout.LayoutParams) findViewById(R.id.select_topic_activity_sub_header_layout).getLayoutParams();
		
		params.setMargins(0, sectionTotal << 1, 0, 0);
		
		params = (LinearLayout.LayoutParams) pager.getLayoutParams();
		
		params.setMargins(0, sectionTotal << 1, 0, 0);
		
		params = (LinearLayout.LayoutParams) pageControl.getLayoutParams();
		
		params.setMargins(0, (int) ((float) sectionTotal * 1.5), 0, 0);
		
		params = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
		
		params.setMargins(0, (int) ((float) sectionTotal * 1.5), 0, sectionTotal * 5);
		
		Handler handler = new Handler();
		
		// Posted to the main thread's queue, so it runs only after this method and the current
		// callback have returned.
		handler.post(new FirstAdRunnable(this));
			
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if (SelectTopicsActivity.selectedTopics != null) {
		
			SelectTopicsActivity.selectedTopics.clear();
		
		}
		
		// If the layout cannot be inflated, the failure is logged and the activity closes before
		// any findViewById call could fail.
		try {
			
			this.setContentView(R.layout.activity_select_topics);
			
		} catch (Throwable e) {
			
			Logger.log("R.layout.activity_select_topics");
			
			Logger.logException(e);
			
			this.finish();
			
			return;
			
		}
		
		//components
		
		pager       = (ViewPager) findViewById(R.id.select_topic_activity_pager);
		
		pageControl = (PageControl) findViewById(R.id.select_topic_activity_page_control);
		
		pageControl.setPageChangeListener(this);
		
		nextButton  = (Button) findViewById(R.id.select_topic_next_btn);
		
		nextButton.setText(R.string.select_topic_skip_button_title);
		
		nextButton.setOnClickListener(new SelectTopicsDoneListener(this));
		
		this.header  = (TextView) findViewById(R.id.select_topic_activity_header);
		
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/pacifico.ttf");
		
		this.header.setTypeface(tf);
		
		this.subHeader = (TextView) findViewById(R.id.select_topic_activity_sub_header);
		
		tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		
		this.subHeader.setTypeface(tf);
		
		this.signInText = (TextView) findViewById(R.id.select_topic_activity_sub_header_signin);
		
		this.signInText.setTypeface(tf);
		
		this.signInText.setOnClickListener(new SignInClickListener(this));
		
		this.buttonContainer = findViewById(R.id.select_topics_activity_btn_container);
		
		//let's get our categories!
		
		UserSession holder = SplashActivity.getTopicsHolder();
		
		if (holder != null) {
			
			List topics = holder.getPreferences();	
			
			this.topicItems = new ArrayList();
			
			for (Category category : (List<Category>) topics) {
				
				this.topicItems.add(new ItemState(category));
				
			}
			
		}
		
		int appOrientation = getBaseContext().getResources().getConfiguration().orientation;
		
		this.applyBackground(appOrientation);
		
	}

	/**
	 * overridePendingTransition must come right after finish to replace the default exit animation
	 * with the fade pair.
	 */
	final void closeWithAnimation() {
		
		this.finish(); this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		// Later focus changes skip this block, because rotation is handled by
		// onConfigurationChanged.
		if (!this.initialized) {
			
			layoutTopics();
			
			View rootLayout = findViewById(R.id.select_topic_root_layout);
			
			if (rootLayout != null) {
				
				// The fade is posted so that it starts after this callback returns.
				if (rootLayout.getVisibility() == View.INVISIBLE) {
					
					Handler handler = new Handler(); 
					
					handler.post(new FadeInRunnable(this, rootLayout));
					
				}
				
			}
			
		}
		
		this.initialized = true;
		
	}

	private void applyBackground(int orientation) {
		
		ImageView background = (ImageView) findViewById(R.id.select_topic_activity_bg_imageview);
		
		//img
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		
			background.setImageResource(R.drawable.splash_portrait_bg);
		
		} else {
			
			background.setImageResource(R.drawable.splash_horizontal_bg);
			
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		this.applyBackground(newConfig.orientation);
		
		// Rebuilds the adapter and recomputes all sizes for the new window dimensions.
		this.layoutTopics();
		
	}
	
	@Override
	protected final int getLayoutId() {

		return -1;
		
	}
	
	@Override
	protected final int getRequestCode() {

		return 0;
		
	}
	
	@Override
	public void onBackPressed() {
		
		this.closeWithAnimation(); 
		
	}
	
	/**
	 * Called when a topic is toggled. Returning false refuses a sixth selection, so at most five
	 * topics are held. Deselecting removes the category, and the button reads skip when nothing is
	 * selected and next otherwise.
	 */
	@Override 
	public final boolean accept(Category category, boolean selected) {

		boolean shouldAccept = true;		
		
		if (selected) {
			
			if (selectedTopics.size() < 5) {
			
				selectedTopics.add(category);
				
			} else {
				
				shouldAccept = false;
				
			}
			
		} else {
			
			selectedTopics.remove(category);
			
		}
		
		if (selectedTopics.size() == 0) {
			
			nextButton.setText(R.string.select_topic_skip_button_title);
			
		} else {
			
			nextButton.setText(R.string.select_topic_next_button_title);
			
		}
		
		return shouldAccept;

	}
	
	/**
	 * Pauses the items of the page at the control's index, resumes the pages on either side, then
	 * animates the pager to that index. Each page lookup is null-checked, because a neighbor may
	 * not exist.
	 */
	@Override
	public final void onPageAttached(PageControl pageControl) {

		int index = pageControl.getSelectedIndex();
		
		SelectTopicAdapter page = topicAdapter.getPage(index);			
		
		if (page != null) {
			
			page.pauseItems();
			
		}
				
		page = topicAdapter.getPage(index - 1);			
		
		if (page != null) {
			
			page.resumeItems();
			
		}
		
		page = topicAdapter.getPage(index + 1);			
		
		if (page != null) {
			
			page.resumeItems();
			
		}
		
		pager.setCurrentItem(index, true);
		
	}

}
