/*
 * Tutorial overlay that dims its area, clears a circle at an anchor button, draws a glow and an
 * arrow there, and shows a centred tip card holding a title, a caller-supplied view and an action
 * button. The dim layer is cached in overlayBitmap and rebuilt on the next draw whenever it is
 * null. Callers set the activity with a(Activity) before locating the anchor with a(). The first
 * a(View) shows a card directly, and later ones animate the old card out and let
 * ShowcaseDismissListener build the next. b() fades the whole overlay out and removes it.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.app.vodioapp.ui.listeners.Actionable;

public final class ShowcaseOverlay extends RelativeLayout {
	/**
	 * Inflated once in the constructor and moved into each new tip card.
	 */
	Button button;
	/**
	 * Null means dispatchDraw rebuilds the layer at the current measured size.
	 */
	Bitmap overlayBitmap;
	/**
	 * Text queued because the button already had text; ShowcaseDismissListener applies it once the
	 * old card is gone.
	 */
	String pendingButtonText;
	/**
	 * Title queued because the title already had text; applied the same way.
	 */
	String pendingTitle;
	TextView titleView;
	/**
	 * The current tip card, or null when none is shown; a(View) uses this to choose between
	 * showing directly and animating out.
	 */
	LinearLayout tipContainer;
	Actionable listener;
	/**
	 * Anchor centre in window coordinates, set by a() and used only when the dim layer is rebuilt.
	 */
	private int centerX;
	private int centerY;
	private Activity activity;
	private View anchorView;
	/**
	 * Clears a hole: under MULTIPLY the result alpha is source alpha times destination alpha, and
	 * the source alpha here is 0.
	 */
	private Paint locateAnchor;

	public ShowcaseOverlay(Context context) {
		super(context);
		PorterDuffXfermode xfermode1 = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

		locateAnchor = new Paint();
		locateAnchor.setColor(0x00FFFFFF);
		locateAnchor.setAlpha(0);
		locateAnchor.setXfermode(xfermode1);
		locateAnchor.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Inflating with a null root drops the XML's layout params, so 150 by 35 dp params are set
		// explicitly below.
		button = (Button)LayoutInflater.from(getContext()).inflate(R.layout.showcase_button, null);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(150, getContext()), DisplayUtils.dpToPx(35, getContext()));
		button.setLayoutParams(params);
		if (button != null) {
			button.setOnClickListener(new ShowcaseClickListener(this));
		}
		titleView = new TextView(getContext());
		titleView.setGravity(14);
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		titleView.setTypeface(font);
		titleView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		titleView.setTextColor(Color.parseColor("#1D1D1D"));
		titleView.setPadding(0, 0, 0, DisplayUtils.dpToPx(10, getContext()));
	}

	/**
	 * Needs a(Activity) first. Example: a 80 by 40 button at (600, 50) gives a centre of (640,
	 * 70). The cached layer is not cleared here, so the hole appears only after start() or a
	 * reveal.
	 */
	public final void a() {
		anchorView = activity.findViewById(R.id.add_channel_btn);
		int[] point = new int[2];
		anchorView.getLocationInWindow(point);
		centerX = (point[0] + anchorView.getWidth() / 2);
		centerY = (point[1] + anchorView.getHeight() / 2);
	}


	public final void a(Activity activity) {
		this.activity = activity;
	}


	/**
	 * With a card up, it shrinks the card to 1% about its centre while fading it out over 200 ms,
	 * then swaps in the view. With no card and a null view, nothing happens.
	 */
	public final void a(View customView) {
		if (tipContainer != null) {
			AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
			animation1.setDuration(200);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
					0.01f,
					1.0f,
					0.01f,
					Animation.RELATIVE_TO_SELF,
					0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);

			// Passing false lets each child animation keep its own interpolator.
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(animation1);
			set.addAnimation(scaleAnimation);

			tipContainer.startAnimation(set);
			set.setAnimationListener(new ShowcaseDismissListener(this, customView));
			return;
		}
		if (customView != null) {
			showTip(customView);
		}
	}

	public final void a(Actionable actionListener) {
		listener = actionListener;
	}

	/**
	 * The title is set at once only while it is empty; otherwise it waits until the current card
	 * has animated out.
	 */
	public final void a(String title) {
		if (titleView.getText().length() == 0) {
			titleView.setText(title);
			return;
		}
		pendingTitle = title;
	}

	/**
	 * Fades out over the platform's short animation time, then RemoveViewOnAnimationEnd detaches
	 * the overlay from its parent.
	 */
	public final void b() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		startAnimation(animation);
		animation.setAnimationListener(new RemoveViewOnAnimationEnd(this));
	}


	/**
	 * Builds a rounded card 230 dp wide, centred in the overlay, holding the title, the given view
	 * and the button. titleView and button must have no parent at this point.
	 */
	@TargetApi(16)
	protected final void showTip(View customView) {
		final int horizontalPadding = DisplayUtils.dpToPx(230, getContext());
		tipContainer = new LinearLayout(getContext());
		tipContainer.setOrientation(LinearLayout.VERTICAL);
		tipContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		tipContainer.addView(titleView);

		PaintDrawable paintDrawable = new PaintDrawable();
		paintDrawable.getPaint().setColor(Color.parseColor("#DFDFDF"));
		paintDrawable.setCornerRadius(DisplayUtils.dpToPx(10, getContext()));
		// setBackground only exists from API 16; older versions need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			tipContainer.setBackgroundDrawable(paintDrawable);
		} else {
			tipContainer.setBackground(paintDrawable);
		}
		tipContainer.setPadding(DisplayUtils.dpToPx(10, getContext()),
				DisplayUtils.dpToPx(20, getContext()),
				DisplayUtils.dpToPx(10, getContext()),
				DisplayUtils.dpToPx(20, getContext()));
		addView(tipContainer);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				horizontalPadding,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_IN_PARENT);
		tipContainer.setLayoutParams(layoutParams);

		tipContainer.addView(customView);
		customView.setPadding(0, 0, 0, DisplayUtils.dpToPx(20, getContext()));
		// This edits the params in place, which works because addView has just given the view
		// params.
		customView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		tipContainer.addView(button);
		// Kept hidden until the posted ShowcaseRevealRunnable runs on a later message-loop pass
		// and fades it in.
		tipContainer.setVisibility(View.INVISIBLE);


		new Handler().post(new ShowcaseRevealRunnable(this));
	}

	public final void b(String text) {
		if (button.getText().length() == 0) {
			button.setText(text);
			return;
		}
		pendingButtonText = text;
	}


	/**
	 * Anchor data is read only while the layer is rebuilt, so the old hole stays until
	 * overlayBitmap is cleared.
	 */
	public final void c() {
		anchorView = null;
		invalidate();
	}

	/**
	 * Drops the cached dim layer, so the next draw shows the current anchor.
	 */
	public final void start() {
		overlayBitmap = null;
		invalidate();
	}

	/**
	 * The rebuilt layer is black at alpha 178 of 255 (about 70%), with a cleared circle of 22.4 dp
	 * radius at the anchor, a glow 47.25 dp out, and an arrow.
	 */
	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (overlayBitmap == null) {
			// createBitmap throws when the measured width or height is 0, so this must run after
			// measuring.
			overlayBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas2 = new Canvas(overlayBitmap);
			canvas2.drawColor(Color.argb(178, 0, 0, 0));
			if (anchorView != null) {
				int circleRadius = DisplayUtils.dpToPx(22.4f, getContext());
				int glowRadius = DisplayUtils.dpToPx(47.25f, getContext());
				RectF circleOval = new RectF(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
				canvas2.drawOval(circleOval, locateAnchor);
				Drawable drawable1 = getResources().getDrawable(R.drawable.tutorials_glow_circle);
				drawable1.setBounds(new Rect(centerX - glowRadius, centerY - glowRadius, centerX + glowRadius, glowRadius + centerY));
				drawable1.draw(canvas2);
				Drawable arrowDrawable;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// Portrait screens wider than 400 dp use the big arrow.
					if (DisplayUtils.pxToDp(getWidth(), getContext()) > 400) {
						arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow_big);
					}
					else {
						arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow);
					}
				} else {
					arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow_landspace);
				}
				// Bounds are left at half the width, top at the circle's bottom, right at the
				// circle's left edge, and bottom at half the height. For example, in a 1080 by
				// 1920 view with the centre at (1000, 100) and a radius of 60, this gives (540,
				// 160, 940, 960).
				arrowDrawable.setBounds(new Rect(getWidth()/2, centerY + circleRadius, centerX - circleRadius, getHeight()/2));
				arrowDrawable.draw(canvas2);
			}

		}
		canvas.drawBitmap(overlayBitmap, 0, 0, null);
		// Children are drawn after the layer, so the tip card sits on top of the dimming.
		super.dispatchDraw(canvas);
	}

	/**
	 * Returns true for every event that reaches this view, so touches stop here instead of
	 * reaching views underneath.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
