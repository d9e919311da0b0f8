/*
 * One check-change handler shared by the share screen's three network toggles, which it tells
 * apart by object identity. When a toggle is checked and no channel exists for that network, it
 * starts connecting that account. It saves every toggle change to preferences under that toggle's
 * own key. Only the Twitter toggle also shows or hides the character counter and refreshes it.
 */
package com.app.vodioapp.ui.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.app.channel.AccountType;

final class ShareCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private ShareVideoActivity activity;
	
	ShareCheckChangeListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if(buttonView == activity.twitterToggle) {
            // INVISIBLE keeps the counter's space in the layout, so hiding it does not shift
            // neighbouring views.
            activity.counterText.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            activity.updateCounter();
            // Unchecking never starts a login, and a network that already has a channel is not
            // connected again.
            if(isChecked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_TWITTER) == null) {
                //automatically try to log in too
                ShareVideoActivity.connectAccount(activity, AccountType.ACCOUNT_TYPE_TWITTER);
            }

			// Saved on every change, checked or unchecked; commit writes synchronously on the
			// calling thread.
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("twitterBtnChecked", isChecked);
			editor.commit();
        }
		
		else if(buttonView == activity.facebookToggle) {
            if(isChecked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_FACEBOOK) == null) {
                //automatically try to log in too
                ShareVideoActivity.connectAccount(activity, AccountType.ACCOUNT_TYPE_FACEBOOK);
            }

			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("facebookBtnChecked", isChecked);
			editor.commit();
        }
        else if(buttonView == activity.gplusToggle) {
            if(isChecked && MainActivity.findChannelFor(AccountType.ACCOUNT_TYPE_GPLUS) == null) {
                //automatically try to log in too
                ShareVideoActivity.connectAccount(activity, AccountType.ACCOUNT_TYPE_GPLUS);
            }

            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("gplusBtnChecked", isChecked);
            editor.commit();
        }
	}
}
