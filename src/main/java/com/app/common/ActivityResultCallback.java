/*
 * Callback that receives an activity's request code, result code and result intent.
 */
package com.app.common;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
