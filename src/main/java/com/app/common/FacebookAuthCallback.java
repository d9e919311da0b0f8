/*
 * Passes an activity result to the Facebook SDK's authorizeCallback so that a pending
 * authorization can complete.
 */
package com.app.common;

import android.content.Intent;

import com.facebook.android.Facebook;

final class FacebookAuthCallback implements ActivityResultCallback {
    private Facebook facebook;

    public FacebookAuthCallback(Facebook facebook2) {
        this.facebook = facebook2;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The received result code is dropped, and -1 (Activity.RESULT_OK) is always passed.
        this.facebook.authorizeCallback(requestCode, -1, data);
    }
}
