/*
 * Declares profile operations: checking whether a username is taken, signing in, registering with
 * names, email and a photo Bitmap, signing out, sharing a link by email, and testing whether
 * sharing is possible.
 */
package com.app.channel;

import android.graphics.Bitmap;

import com.app.common.ResultListener;

/**
 * Profile calls, each returning a boolean. All but canShare take a callback.
 */
public interface Sharer {
	public boolean isUsernameTakenAsync(String username, ResultListener callback);

	public boolean signInAsync(String username, String password,
			ResultListener callback);

	public boolean registerAsync(String username, String password,
			String firstName, String lastName, String email, Bitmap photo,
			ResultListener callback);

	public boolean signOutAsync(ResultListener callback);

	public boolean shareLink(String email, ResultListener callback);

	public boolean canShare();

}
