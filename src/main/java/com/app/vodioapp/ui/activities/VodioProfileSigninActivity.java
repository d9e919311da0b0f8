/*
 * Runs the sign-in screen: username and password are length-checked on focus changes, and both the
 * sign-in button and the password field's IME option follow those two flags. A valid press calls
 * signInAsync through AccountManager's settings object with a SigninCallback. When canShare() is
 * false and the starting intent marks the user as having data, a yes/no warning dialog comes
 * first. The forgot-password link replaces this screen with VodioProfileForgotPasswordActivity.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.android_news.R;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;
import com.logging.core.Logger;

public class VodioProfileSigninActivity extends BaseActivity
		implements OnClickListener, OnFocusChangeListener {

	boolean usernameValid = false;
	boolean passwordValid = false;

	EditText usernameEdit = null;
	EditText passwordEdit = null;

	/**
	 * Defaults to true and is overwritten from the "userHaveData" extra in onCreate.
	 */
	private boolean userHasData = true;

	// Fades out the loading bar of the given activity.
	static void hideLoadingBar(VodioProfileSigninActivity activity) {
		View loadingBar = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(200);
		loadingBar.startAnimation(a);
		a.setAnimationListener(new HideLoadingBarListener(loadingBar));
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
			setContentView(R.layout.activity_profile_signin);
		} catch (Exception e) {
			Logger.log("R.layout.activity_profile_signin");
			Logger.log(e);
			finish();
			return;
		}

		Bundle extras = getIntent().getExtras();
		// When extras exist but lack the key, getBoolean returns false; only a null extras bundle,
		// whose call throws, keeps the default true.
		try {
			userHasData = extras.getBoolean("userHaveData");
		} catch (Exception e) {
			// user has data by default
		}

		ProfileHeader header = (ProfileHeader) findViewById(R.id.control_profile_header);
		header.setTitle(getBaseContext().getString(R.string.sign_in));

		usernameEdit = (EditText) findViewById(R.id.username_edit);
		usernameEdit.setOnFocusChangeListener(this);
		usernameEdit.addTextChangedListener(new SigninUsernameWatcher(this));
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordEdit.setOnFocusChangeListener(this);
		passwordEdit.addTextChangedListener(new SigninPasswordWatcher(this));
		passwordEdit.setOnEditorActionListener(new SigninEditorActionListener(this));

		Button button = (Button) findViewById(R.id.signin_button);
		button.setOnClickListener(this);
		button.setEnabled(false);
		findViewById(R.id.profile_forgot_password).setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The username is judged only on focus loss and needs three or more characters; a shorter
		// name shows the warning icon and leaves usernameValid as it was.
		if (v == findViewById(R.id.username_edit)) {
			if (!hasFocus) {
				ImageView usernameValidity = (ImageView) findViewById(R.id.username_valid);
				if (((EditText) findViewById(R.id.username_edit)).getText().toString()
						.length() < 3) {
					usernameValidity.setImageResource(R.drawable.profile_no_enter);

				} else {
					usernameValidity.setImageResource(R.drawable.profile_form_loader);
					usernameValidity.setImageResource(R.drawable.profile_v);
					usernameValid = true;
				}
			}
		} else if (v == findViewById(R.id.password_edit)) {
			// The password is judged on both focus gain and focus loss, and needs three or more
			// characters.
			ImageView passwordValidiy = (ImageView) findViewById(R.id.password_valid);
			if (((EditText) findViewById(R.id.password_edit)).getText().toString()
					.length() < 3) {
				passwordValidiy.setImageResource(R.drawable.profile_no_enter);
				passwordValid = false;
			} else {
				passwordValidiy.setImageResource(R.drawable.profile_v);
				passwordValid = true;
			}
		}
		updateSigninButton();
	}

	/* package */final void updateSigninButton() {
		// Besides the button, this switches the password field's IME option:
		// IME_FLAG_NO_ENTER_ACTION while both flags hold, IME_ACTION_GO otherwise.
		Button signinButton = (Button) findViewById(R.id.signin_button);
		if (usernameValid && passwordValid) {
			signinButton.setEnabled(true);
			((EditText) findViewById(R.id.password_edit))
					.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
		} else {
			signinButton.setEnabled(false);
			((EditText) findViewById(R.id.password_edit))
					.setImeOptions(EditorInfo.IME_ACTION_GO);
		}
	}

	/* package */final void attemptSignIn() {
		// Reads both fields, shows the loading bar and calls onOpen before signInAsync;
		// SigninCallback is given this activity for both of its arguments.
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		showLoading();
		onOpen();

		showLoading();
		AccountManager.getInstance().getSettings().signInAsync(username, password,
				new SigninCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		if (findViewById(R.id.profile_forgot_password) == v) {
			Intent intent = new Intent(getBaseContext(),
					VodioProfileForgotPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			// Sign-in proceeds only with both flags true; otherwise the press only brings the
			// button back in line with the flags.
			if (usernameValid && passwordValid) {

				// With canShare() false and userHasData true, the user must confirm in the warning
				// dialog, where yes goes through SignoutDialogListener and no through
				// DismissSigninDialogListener; every other valid case signs in at once.
				if (!AccountManager.getInstance().getSettings().canShare()) {
					if (userHasData) {
						new AlertDialogBuilder(this)
								.setTitle(R.string.profile_signin_warning_title)
								.setPositiveButton(getString(R.string.yes),
										new SignoutDialogListener(this))
								.setNegativeButton(getString(R.string.no),
										new DismissSigninDialogListener())
								.setMessage(getString(R.string.profile_signin_warning))
								.buildAndShow();
					} else {
						attemptSignIn();
					}
				} else {
					attemptSignIn();
				}
			} else {
				updateSigninButton();
			}
		}
	}

	/**
	 * Clears the password after a failed sign-in and lets touches through again.
	 */
	/* package */final void resetPasswordField() {
		passwordEdit.setText("");
		onClose();
	}

	private void showLoading() {
		ProgressBar loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
		a.setDuration(200);
		// The 0-to-1 fade over 200 ms runs with the rotation from progress_video, and false lets
		// each animation keep its own interpolator.
		AnimationSet s = new AnimationSet(false);
		Animation rotate = AnimationUtils.loadAnimation(getBaseContext(),
				R.drawable.progress_video);
		s.addAnimation(rotate);
		s.addAnimation(a);
		loadingBar.startAnimation(s);
		loadingBar.setVisibility(View.VISIBLE);
	}
}
