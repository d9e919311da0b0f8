/*
 * Collects user feedback and sends it through the current account. The form has an optional email,
 * a message, a thumbs rating and a category. onClick validates the email, reads the checked radio
 * buttons into fixed strings and sends everything asynchronously with a device description.
 * Positive feedback then opens a thank-you screen; otherwise the form closes. dispatchTouchEvent
 * hides the keyboard when a press lands outside both text fields. The "after_rate" extra hides the
 * rating and category controls and shows a follow-up question instead.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.vodioapp.ui.controls.TitleControl;
import com.logging.core.Logger;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private EditText message = null;
	private EditText email = null;
	private Button send = null;

	@SuppressLint("NewApi")
	private void applyLayoutForOrientation(int orientation) {
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.feedback_content);
		// Receives the Configuration orientation value unchanged, both at creation and on
		// rotation.
		contentLayout.setOrientation(orientation);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected final int getRequestCode() {
		return 111;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only presses are inspected, and every event, including presses, is still passed on to
		// super. A press counts as inside a field when it falls within that field's on-screen
		// bounds, edges included.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View emailTextView = email;
			View messageTextView = message;
			int emailCoordinates[] = new int[2];
			emailTextView.getLocationOnScreen(emailCoordinates);
			int messageCoordinates[] = new int[2];
			messageTextView.getLocationOnScreen(messageCoordinates);
			if (event.getY() <= emailCoordinates[1] + emailTextView.getHeight()
					&& event.getY() >= emailCoordinates[1]
					&& event.getX() <= emailCoordinates[0] + emailTextView.getWidth()
					&& event.getX() >= emailCoordinates[0]) {
				return super.dispatchTouchEvent(event);
			}
			messageTextView.getLocationOnScreen(messageCoordinates);
			if (event.getY() <= messageCoordinates[1] + messageTextView.getHeight()
					&& event.getY() >= messageCoordinates[1]
					&& event.getX() <= messageCoordinates[0] + messageTextView.getWidth()
					&& event.getX() >= messageCoordinates[0]) {
				return super.dispatchTouchEvent(event);
			}
			// Touch outside both text fields: hide the soft keyboard
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both fields share one window, and both tokens are passed to hide the keyboard
			// whichever field had focus.
			imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(event);

	}

	@Override
	public void onClick(View arg0) {

		String enteredEmail = email.getText().toString();

		if ((enteredEmail == null || enteredEmail.length() == 0)
				|| (enteredEmail != null && Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches())) {

			String feedback = message.getText().toString();

			// Used when nothing is checked. getCheckedRadioButtonId returns -1 in that case, which
			// the id > 0 guard skips.
			String userRating = "No Thumbs";
			RadioGroup rate = (RadioGroup) findViewById(R.id.feedback_rate);
			int id = rate.getCheckedRadioButtonId();
			if (id > 0) {

				RadioButton v = (RadioButton) findViewById(id);

				switch (v.getId()) {
					case R.id.feedback_rate_thumbsup:
						userRating = "ThumbsUp";
						break;

					case R.id.feedback_rate_thumbsdown:
						userRating = "ThumbsDown";
						break;
				}
			}

			String phrase = "Not Selected";
			RadioGroup phrases = (RadioGroup) findViewById(R.id.feedback_phrase);
			id = phrases.getCheckedRadioButtonId();
			if (id > 0) {
				RadioButton v = (RadioButton) findViewById(id);
				switch (v.getId()) {
					case R.id.feedback_phrase_prase:
						phrase = "Praise";
						break;

					case R.id.feedback_phrase_bug:
						phrase = "Bug";
						break;

					case R.id.feedback_phrase_idea:
						phrase = "Idea";
						break;

					case R.id.feedback_phrase_question:
						phrase = "Question";
						break;
				}
			}

			// The device description combines the SDK level with the model, manufacturer and
			// product names. The send result goes to a callback that does nothing with it.
			MainActivity.getCurrentAccount().sendFeedbackAsync(phrase, enteredEmail, feedback, userRating, "SDK=" + Build.VERSION.SDK_INT + " Device=" + Build.MODEL + " " + Build.MANUFACTURER + " " + Build.PRODUCT, new NoOpCallback());

			// A thumbs-up or the praise category opens the thank-you screen. All other feedback
			// simply leaves the form.
			if (userRating.equals("ThumbsUp") || phrase.equals("Praise")) {
				MainActivity.pauseActiveListener();
				Intent thanksIntent = new Intent(getBaseContext(), FeedbackThankyouActivity.class);
				thanksIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(thanksIntent);
				finish();
			} else {
				onBackPressed();
			}


		} else {
			// An invalid email keeps the form open with its contents intact.
			new AlertDialog.Builder(this)
					.setTitle("Warning")
					.setMessage("Please Enter A valid email")
					.setPositiveButton("Ok", new NoOpDialogListener())
					.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyLayoutForOrientation(newConfig.orientation);
	}

	@SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_feedback);
		} catch (Throwable t) {
			Logger.logError("R.layout.activity_feedback");
			Logger.logError(t);
			finish();
			return;
		}
		// One font loaded from assets is shared by the text fields, radio buttons and section
		// titles.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
		TitleControl title = (TitleControl) this.findViewById(R.id.title);
		title.setTitle(this.getString(R.string.feedback));

		message = (EditText) findViewById(R.id.feedback_message);
		message.setTypeface(font);
		email = (EditText) findViewById(R.id.feedback_email);
		email.setTypeface(font);
		send = (Button) findViewById(R.id.feedback_send);
		send.setText(getBaseContext().getString(R.string.send));
		send.setOnClickListener(this);

		((RadioButton) findViewById(R.id.feedback_phrase_prase)).setTypeface(font);
		((RadioButton) findViewById(R.id.feedback_phrase_bug)).setTypeface(font);
		((RadioButton) findViewById(R.id.feedback_phrase_idea)).setTypeface(font);
		((RadioButton) findViewById(R.id.feedback_phrase_question)).setTypeface(font);

		((TextView) findViewById(R.id.feedback_rate_title)).setTypeface(font);
		((TextView) findViewById(R.id.feedback_phrase_title)).setTypeface(font);
		Bundle bundle = getIntent().getExtras();
		boolean afterRate = false;
		// In after-rate mode the rating and category groups are hidden, so onClick falls back to
		// "No Thumbs" and "Not Selected". The email field is repositioned below the follow-up
		// question.
		if (bundle != null) {
			afterRate = bundle.getBoolean("after_rate");
			if (afterRate) {
				findViewById(R.id.feedback_radio_btn_container).setVisibility(View.GONE);
				findViewById(R.id.feedback_rate).setVisibility(View.GONE);
				findViewById(R.id.feedback_rate_title).setVisibility(View.GONE);
				findViewById(R.id.feedback_phrase_title).setVisibility(View.GONE);
				findViewById(R.id.feedback_phrase).setVisibility(View.GONE);
				findViewById(R.id.feedback_dotted_line).setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) email.getLayoutParams();
				params.addRule(RelativeLayout.BELOW, R.id.feedback_after_rate_question);
				TextView rateImproveTitle = (TextView) findViewById(R.id.feedback_after_rate_title);
				rateImproveTitle.setVisibility(View.VISIBLE);
				rateImproveTitle.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/pacifico.ttf"));
				TextView rateImproveSubtitle = (TextView) findViewById(R.id.feedback_after_rate_question);
				rateImproveSubtitle.setVisibility(View.VISIBLE);
				rateImproveSubtitle.setTypeface(font);
			}
		}

		// onConfigurationChanged runs only on later changes, so the starting orientation is
		// applied here.
		applyLayoutForOrientation(getResources().getConfiguration().orientation);
	}

}
