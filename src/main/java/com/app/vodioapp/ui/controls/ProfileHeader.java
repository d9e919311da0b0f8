/*
 * Header view that shows who is signed in: after inflation it fills the title text view with a
 * name built from the account status and picks a profile photo, or shows a not-registered string
 * when the account cannot share. setTitle overrides the text and marks the header as titled, which
 * switches the placeholder icon the next time updateProfile runs.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android_news.R;
import com.app.channel.AccountService;
import com.app.channel.AccountManager;
import com.app.channel.UserSettings;

public class ProfileHeader extends RelativeLayout {

	private boolean titleSet = false;
	
	public ProfileHeader(Context context) {
		super(context);
	}

	public ProfileHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProfileHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Uses the same canShare test that updateProfile uses to choose its signed-in branch.
	 */
	public static boolean isLoggedIn() {
		return AccountManager.getInstance().getSettings().canShare();
	}
	
	/**
	 * titleSet is read only by updateProfile's icon choice, so call updateProfile again afterwards
	 * to get profile_icon.
	 */
	public final void setTitle(String text) {
	    titleSet = true;
	    TextView title = (TextView) findViewById(R.id.title_textview);
	    title.setText(text);
	}
	
	public final void updateProfile() {
	    TextView title = (TextView) findViewById(R.id.title_textview);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        title.setTypeface(tf);

        ImageView photo = (ImageView) findViewById(R.id.profile_photo);
        if (titleSet)
            photo.setImageResource(R.drawable.profile_icon);
        else
            photo.setImageResource(R.drawable.profile_transparent_icon);
        
        AccountService session = AccountManager.getInstance();
        
        if (session != null && session.getSettings().canShare()) {
            UserSettings settings = session.getStatus();
            String token = settings.getToken();
            String nameString = settings.getName();
            
            // With token "ab" and name "cd" the title is "ab cd"; with token "ab" and no name it
            // is "ab"; a null or empty token falls back to the user id.
            if (token != null && token.length() > 0) {
                if (nameString != null && nameString.length() > 0)
                    title.setText(token + " " + nameString);
                else
                    title.setText(token);
            }
            else {
                title.setText(settings.getUserId());
            }
            
            settings.canAccess(new ImageViewBitmapCallback(photo));

        }
        else {
            title.setText(R.string.options_unregistratered_header);
        }
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    
	    // Errors while reading the account are swallowed so inflating the header cannot fail.
	    try {
    		updateProfile();
	    }
	    catch (Exception e) {
	    }
	}

}
