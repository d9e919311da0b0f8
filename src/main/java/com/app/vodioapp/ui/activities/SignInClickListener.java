/*
 * Opens VodioProfileSigninActivity from SelectTopicsActivity with userHaveData set to false in the
 * extras and FLAG_ACTIVITY_NEW_TASK added to the intent.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SignInClickListener implements View.OnClickListener {
    private SelectTopicsActivity activity;

    SignInClickListener(SelectTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built from the base context, while the start call goes through the
        // activity itself.
        Intent intent = new Intent(activity.getBaseContext(), VodioProfileSigninActivity.class);

        Bundle extras = new Bundle();
        extras.putBoolean("userHaveData", false);
        intent.putExtras(extras);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }
}
