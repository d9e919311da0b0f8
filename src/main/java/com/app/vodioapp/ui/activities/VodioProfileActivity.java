/*
 * Drives the create-profile screen: it sizes an info panel and a user-data panel for the
 * orientation, checks username, email and password as each field loses focus, and enables the
 * create button only when all three flags are true. The username check goes to profileService
 * asynchronously with a ProfileImageCallback, while email and password are judged in place. The
 * picture area opens a chooser of camera and gallery apps, and onActivityResult decodes the chosen
 * image into the profile image view and sets photoSelected. onClick reads photoSelected when it
 * sends everything through profileService.registerAsync.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.Display;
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
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.Sharer;
import com.app.channel.AccountManager;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.utils.DisplayUtils;
import com.logging.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VodioProfileActivity extends BaseActivity
		implements OnClickListener, OnFocusChangeListener {

	/**
	 * Validity flags that updateCreateButton ANDs together; onFocusChange sets the email and
	 * password flags and clears the username flag, but never sets it true itself.
	 */
	boolean usernameValid = false;
	boolean emailValid = false;
	boolean passwordValid = false;

	/**
	 * Set only after an image has been decoded into the profile image view; onClick reads the
	 * view's bitmap only when this is true, and otherwise registers with a null bitmap.
	 */
	private boolean photoSelected = false;

	/**
	 * File URI the camera apps are told to write to; onActivityResult reads the picture back from
	 * it when the result counts as a camera capture.
	 */
	private Uri photoUri;

	/**
	 * Fetched once when the activity object is constructed, and used for both the username check
	 * and registration.
	 */
	private Sharer profileService = AccountManager.getInstance().getSettings();

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_vodio_profile;
	}

	@Override
	protected final int getRequestCode() {
		return 111;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the layout fails to inflate, the layout name and the exception are logged and the
		// activity finishes; returning at once keeps the findViewById calls below from running
		// with no view tree.
		try {
			setContentView(getLayoutId());
		} catch (Exception e) {
			Logger.log("R.layout.activity_vodio_profile");
			Logger.log(e);
			finish();
			return;
		}

		MainActivity.isMemoryLow();

		ProfileHeader header = (ProfileHeader) findViewById(R.id.control_profile_header);
		header.setTitle(getBaseContext().getString(R.string.profile));

		findViewById(R.id.profile_picture_parent).setOnClickListener(this);
		((EditText) findViewById(R.id.username_edit)).setOnFocusChangeListener(this);

		EditText emailEdit = (EditText) findViewById(R.id.email_edit);
		emailEdit.setOnFocusChangeListener(this);
		EditText passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordEdit.setOnFocusChangeListener(this);

		Button button = (Button) findViewById(R.id.create_profile_button);
		button.setText(R.string.profile_create_accout);
		button.setOnClickListener(this);
		// Starts disabled; only updateCreateButton enables it, once all three validity flags are
		// true.
		button.setEnabled(false);

		// Hidden until the create button is pressed; hideLoadingBar fades it out again.
		findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);

		findViewById(R.id.profile_activity_signin_text_view).setOnClickListener(this);
		emailEdit.addTextChangedListener(new ProfileEmailWatcher(this, emailEdit));
		passwordEdit.addTextChangedListener(new ProfilePasswordWatcher(this));

		TextView text1 = (TextView) findViewById(R.id.profile_activity_enjoy_textview);
		TextView text2 = (TextView) findViewById(R.id.profile_activity_everywhere_textview);
		TextView text3 = (TextView) findViewById(R.id.profile_activity_sync_textview);
		TextView text4 = (TextView) findViewById(R.id.profile_activity_have_account_text_view);
		TextView text5 = (TextView) findViewById(R.id.profile_activity_signin_text_view);
		TextView text6 = (TextView) findViewById(R.id.profile_activity_add_profile_image_textview);

		findViewById(R.id.username_edit);
		findViewById(R.id.fullname_edit);

		Context context = getBaseContext();
		// One typeface loaded from the app's assets is applied to the four edit fields and the six
		// text views.
		Typeface normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
		EditText username = (EditText) findViewById(R.id.username_edit);
		EditText password = (EditText) findViewById(R.id.password_edit);
		EditText fullName = (EditText) findViewById(R.id.fullname_edit);
		username.setTypeface(normalFont);
		password.setTypeface(normalFont);
		emailEdit.setTypeface(normalFont);
		fullName.setTypeface(normalFont);
		text1.setTypeface(normalFont);
		text2.setTypeface(normalFont);
		text3.setTypeface(normalFont);
		text4.setTypeface(normalFont);
		text5.setTypeface(normalFont);
		text6.setTypeface(normalFont);

		adjustLayout(context.getResources().getConfiguration().orientation);
	}

	/**
	 * Landscape puts the user-data panel to the right of a fixed-width info panel, while portrait
	 * stacks it below a full-width one; for example, a landscape screen 960 dp wide gets a 300 dp
	 * panel and one 640 dp wide gets a 200 dp panel.
	 */
	private void adjustLayout(int orientation) {
		
		Display display = getWindowManager().getDefaultDisplay();
		int height, width;
		// Display.getSize exists only from API 13; on older platforms the call throws
		// NoSuchMethodError, and the deprecated getHeight and getWidth supply the size instead.
		try {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError nsme) {
			height = display.getHeight();
			width = display.getWidth();
		}

		int statusBarHeight = 0;
		// The status bar height is looked up by the platform's dimen name; if no such resource
		// exists the id is 0 and nothing is subtracted.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		height -= statusBarHeight;
		
		View parent1 = findViewById(R.id.profile_activity_info_view);
		View parent2 = findViewById(R.id.profile_activity_user_data_view);
		
		LayoutParams parent1LP = (LayoutParams) parent1.getLayoutParams();
		LayoutParams parent2LP = (LayoutParams) parent2.getLayoutParams();
		
		new StringBuilder("xcxc ").append(DisplayUtils.pxToDp(height, getBaseContext()));
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			if (DisplayUtils.pxToDp(width, getBaseContext()) > 800) {
				parent1LP.width = DisplayUtils.dpToPx(300, getBaseContext());
			} else {
				parent1LP.width = DisplayUtils.dpToPx(200, getBaseContext());
			}
			
			View header = findViewById(R.id.control_profile_header);
			int actualHeight = height - header.getHeight();
			
			// The info panel is never shorter than the user-data panel's measured height beside
			// it.
			parent1LP.height = Math.max(actualHeight, parent2.getMeasuredHeight());
			
			// An anchor of 0 clears a rule, so the BELOW rule that portrait may have set no longer
			// applies.
			parent2LP.addRule(RelativeLayout.RIGHT_OF, R.id.profile_activity_info_view);
			parent2LP.addRule(RelativeLayout.BELOW, 0);
			
		} else {
			parent1LP.width = width;
			// Short portrait screens, under 520 dp tall after removing the status bar, get a 180
			// dp info panel instead of 200 dp.
			if (DisplayUtils.pxToDp(height, getBaseContext()) < 520) {
				parent1LP.height = DisplayUtils.dpToPx(180, getBaseContext());
			} else {
				parent1LP.height = DisplayUtils.dpToPx(200, getBaseContext());
			}
			
			parent2LP.addRule(RelativeLayout.BELOW, R.id.profile_activity_info_view);
			parent2LP.addRule(RelativeLayout.RIGHT_OF, 0);
		}
	}

	// Fades out the loading bar of the given activity.
	static void hideLoadingBar(VodioProfileActivity activity) {
		// The 200 ms fade-out mirrors the fade-in that onClick starts, and
		// HideViewAnimationListener is given the bar along with the fade's animation events.
		View loadingBar = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(200);
		loadingBar.startAnimation(a);
		a.setAnimationListener(new HideViewAnimationListener(loadingBar));
	}

	@Override
	@SuppressLint("CutPasteId")
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field is matched by identity against its view; a check runs when a field loses
		// focus, and gaining focus clears that field's icon so no old result stays on screen.
		if (v == findViewById(R.id.username_edit)) {
			EditText username = (EditText) findViewById(R.id.username_edit);
			ImageView usernameValidity = (ImageView) findViewById(R.id.username_valid);
			if (!hasFocus) {
				String userText = username.getText().toString();
				// Names of three or more characters show an animated loader while profileService
				// checks them, and ProfileImageCallback receives the icon view; shorter names are
				// marked at once with no request.
				if (userText.length() >= 3) {
					usernameValidity.setImageResource(R.drawable.profile_form_loader);
					Animation animation = AnimationUtils.loadAnimation(getBaseContext(),
							R.drawable.progress_video);
					usernameValidity.setAnimation(animation);
					animation.start();
					profileService.isUsernameTakenAsync(username.getText().toString(),
							new ProfileImageCallback(this, usernameValidity));
				} else {
					usernameValidity.setImageResource(R.drawable.profile_no_enter);
					// usernameValid stays false here because it was cleared when the field gained
					// focus.
					usernameValidity.setAnimation(null);
				}
			} else {
				usernameValidity.setImageBitmap(null);
				// Focusing the field disables the create button even if the name had already been
				// accepted.
				usernameValid = false;
			}
		} else if (v == findViewById(R.id.email_edit)) {
			ImageView emailValidity = (ImageView) findViewById(R.id.email_valid);
			if (!hasFocus) {
				EditText email = (EditText) findViewById(R.id.email_edit);
				// Needs more than three characters and a match with Android's EMAIL_ADDRESS
				// pattern; "a@b" has only three and fails before the pattern is tried.
				if (email.getText().toString().length() > 3) {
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
		} else if (v == findViewById(R.id.password_edit)) {
			ImageView passwordValidity = (ImageView) findViewById(R.id.password_valid);
			if (!hasFocus) {
				int passwordLength = ((EditText) findViewById(R.id.password_edit)).getText()
						.toString().length();
				// Needs at least six characters: "abcde" is rejected and "abcdef" is accepted.
				if (passwordLength > 5) {
					passwordValidity.setImageResource(R.drawable.profile_v);
					passwordValid = true;
				} else {
					passwordValidity.setImageResource(R.drawable.profile_no_enter);
					passwordValid = false;
				}
			} else {
				passwordValidity.setImageBitmap(null);
			}
		}
		// Runs after every focus change, whichever view caused it, so the button follows the flags
		// after each focus move.
		updateCreateButton();
	}

	final void updateCreateButton() {
		Button createButton = (Button) findViewById(R.id.create_profile_button);
		if (usernameValid && emailValid && passwordValid) {
			createButton.setEnabled(true);
		} else {
			createButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Sign-in starts its activity in a new task and finishes this one, so this form is not
		// left on the back stack.
		if (findViewById(R.id.profile_activity_signin_text_view) == v) {
			Intent intent = new Intent(getBaseContext(), VodioProfileSigninActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else if (v == findViewById(R.id.profile_picture_parent)) {
			openImageSourceChooser();
		} else if (v == findViewById(R.id.create_profile_button)) {

			onOpen();
			ProgressBar loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(200);
			// The set does not share an interpolator, so the rotation loaded from progress_video
			// and the 200 ms fade-in each keep their own timing.
			AnimationSet s = new AnimationSet(false);
			Animation rotate = AnimationUtils.loadAnimation(getBaseContext(),
					R.drawable.progress_video);
			s.addAnimation(rotate);
			s.addAnimation(a);
			loadingBar.startAnimation(s);
			loadingBar.setVisibility(View.VISIBLE);

			EditText username = (EditText) findViewById(R.id.username_edit);
			EditText email = (EditText) findViewById(R.id.email_edit);
			EditText password = (EditText) findViewById(R.id.password_edit);
			// Splitting on single spaces: "Ann Lee Smith" gives first name Ann and last name Lee,
			// and Smith is dropped; an empty field gives [""], so firstName stays null; " Ann"
			// gives ["", "Ann"], so firstName is null and lastName is Ann.
			String[] names = ((EditText) findViewById(R.id.fullname_edit)).getText().toString()
					.split(" ");

			String firstName = null; 
			if (names.length > 0 && names[0] != null && !names[0].equals("")) {
				firstName = names[0];
			}

			String lastName = null;
			if (names.length > 1) {
				lastName = names[1];
			}

			Bitmap bitmap = null;
			// The view holds a BitmapDrawable because onActivityResult filled it with
			// setImageBitmap, which is what photoSelected records.
			if (photoSelected) {
				bitmap = ((BitmapDrawable) ((ImageView) findViewById(R.id.profile_image))
						.getDrawable()).getBitmap();
			}
			profileService.registerAsync(username.getText().toString(),
					password.getText().toString(), firstName, lastName,
					email.getText().toString(), bitmap, new ProfileRegistrationCallback(this, v));
		}
	}

	/**
	 * Wraps each activity that answers ACTION_IMAGE_CAPTURE in an explicit intent aimed at
	 * photoUri, and adds them as extra entries to a chooser whose main intent picks any image
	 * through ACTION_GET_CONTENT; the result returns under request code 3.
	 */
	private void openImageSourceChooser() {
		final String dir = Environment.getExternalStorageDirectory() + File.separator
				+ "MyDir" + File.separator;
		File newdir = new File(dir);
		newdir.mkdirs();

		String file = dir + "vodio_profile_picture";
		File newfile = new File(file);

		// Kept in a field because a camera result intent may carry no URI, and onActivityResult
		// then reads the picture from here.
		photoUri = Uri.fromFile(newfile);

		// Camera.
		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		setResult(-1, captureIntent);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(captureIntent);
			// Each copy targets one resolved camera activity and carries EXTRA_OUTPUT, so
			// whichever camera is picked writes to the same file.
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			cameraIntents.add(intent);
			setResult(-1, intent);
		}

		// Gallery.
		final Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
		setResult(-1, galleryIntent);

		// Chooser of filesystem options.
		final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

		// Add the camera options.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				cameraIntents.toArray(new Parcelable[] {}));

		setResult(-1, chooserIntent);
		// Request code 3 must match the check in onActivityResult.
		startActivityForResult(chooserIntent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == RESULT_OK && requestCode == 3) {
				// A null result intent, one with neither action nor data, or one whose action is
				// IMAGE_CAPTURE, means the camera wrote to photoUri. Otherwise the file path of the
				// returned content URI is looked up in the MediaStore DATA column.
				final boolean isCamera = data == null ? true
						: data.getAction() == null ? data.getData() == null : data.getAction().equals(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				String path;
				if (isCamera) {
					path = photoUri.getPath();
				} else {
					Uri uri = (data == null ? null : data.getData());
					String[] projection = {
							MediaStore.Images.Media.DATA
					};
					// managedQuery ties the cursor to this activity's lifecycle; the image path
					// comes from the DATA column of the first row.
					Cursor cursor = managedQuery(uri, projection, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(column_index);
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first decode only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Not below the image view's size (it may not be laid out yet) nor the 120 px that
				// RegisterTask uploads.
				int target = Math.max(120, findViewById(R.id.profile_image).getLayoutParams().width);
				int sampleSize = 1;
				// Doubles the sample size while one more halving still leaves both sides at or
				// above target. With a 1000x800 image and a target of 120: 2 gives 500x400, 4
				// gives 250x200, and 8 would give 125x100, whose height is under 120, so 4 is
				// used.
				while (options.outWidth / (sampleSize * 2) >= target
						&& options.outHeight / (sampleSize * 2) >= target) {
					sampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				((ImageView) findViewById(R.id.profile_image)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.profile_activity_add_profile_image_textview))
						.setText("");
				// Set last, so an exception anywhere earlier in the block is only logged and
				// leaves the flag unchanged.
				photoSelected = true;
			}
		} catch (Exception e) {
			Logger.log(e);
		}
	}
}
