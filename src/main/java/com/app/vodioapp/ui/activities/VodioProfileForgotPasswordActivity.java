/*
 * Runs the forgot-password screen: the single email field is checked when it loses focus, and the
 * send button is enabled only while that check passes. A valid press fades in the loading bar and
 * sends the typed address through AccountManager's settings object with shareLink and a
 * ForgotPasswordCallback; hideLoadingBar fades the bar out again.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.logging.core.Logger;

public class VodioProfileForgotPasswordActivity extends BaseActivity
		implements OnClickListener, OnFocusChangeListener {

	/**
	 * Set only by onFocusChange; updateSendButton and onClick both read it.
	 */
	boolean emailValid = false;
	EditText emailEdit = null;

	// Fades out the loading bar of the given activity.
	static void hideLoadingBar(VodioProfileForgotPasswordActivity activity) {
		View loadingBar = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(200);
		loadingBar.startAnimation(a);
		a.setAnimationListener(new AnimationEndHideListener(loadingBar));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_profile_signin;
	}

	@Override
	protected final int getRequestCode() {
		return 111;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If inflation fails, the layout name is logged and the activity finishes before any
			// view is touched.
			setContentView(R.layout.activity_profile_forgot_password);
		} catch (Exception e) {
			Logger.log("R.layout.activity_profile_forgot_password");
			Logger.log(e);
			finish();
			return;
		}

		ProfileHeader header = (ProfileHeader) findViewById(R.id.control_profile_header);
		header.setTitle(getBaseContext().getString(R.string.profile));

		emailEdit = (EditText) findViewById(R.id.email_edit);
		emailEdit.setOnFocusChangeListener(this);
		emailEdit.addTextChangedListener(new ForgotPasswordEmailWatcher(this));

		Button button = (Button) findViewById(R.id.send_button);
		button.setOnClickListener(this);
		// Stays disabled until an email passes the focus-loss check.
		button.setEnabled(false);
	}

	@Override
	@SuppressLint("CutPasteId")
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == findViewById(R.id.email_edit)) {
			ImageView emailValidity = (ImageView) findViewById(R.id.email_valid);
			if (!hasFocus) {
				EditText email = (EditText) findViewById(R.id.email_edit);
				if (email.getText().toString().length() > 5) {
					if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
						emailValidity.setImageResource(R.drawable.profile_v);
						emailValid = true;
					} else {
						emailValidity.setImageResource(R.drawable.profile_no_enter);
						emailValid = false;
					}
				} else {
					emailValidity.setImageResource(R.drawable.profile_no_enter);
					emailValid = false;
				}
			} else {
				emailValidity.setImageBitmap(null);
			}
		}
		updateSendButton();
	}

	final void updateSendButton() {
		Button sendButton = (Button) findViewById(R.id.send_button);
		if (emailValid) {
			sendButton.setEnabled(true);
		} else {
			sendButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// A press while the flag is false only brings the button state back in line with the flag.
		if (!emailValid) {
			updateSendButton();
		} else {
			ProgressBar loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(200);
			// The set does not share an interpolator, so the rotation from progress_video and the
			// 200 ms fade-in each keep their own timing.
			AnimationSet s = new AnimationSet(false);
			Animation rotate = AnimationUtils.loadAnimation(getBaseContext(),
					R.drawable.progress_video);
			s.addAnimation(rotate);
			s.addAnimation(a);
			loadingBar.startAnimation(s);
			loadingBar.setVisibility(View.VISIBLE);

			onOpen();
			// The callback gets this activity and the pressed view along with the request.
			AccountManager.getInstance().getSettings().shareLink(emailEdit.getText().toString(),
					new ForgotPasswordCallback(this, v));
		}
	}
}
