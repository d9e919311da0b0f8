/*
 * Result listener for connecting one social network from the share screen. When the connection
 * fails, or succeeds with no account, it unchecks that network's toggle, so the screen does not
 * show an unconnected network as selected. The network is fixed at construction and picks which of
 * the three toggles is reset.
 */
package com.app.vodioapp.ui.activities;

import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.common.ResultListener;

final class ShareAccountCallback implements ResultListener {
    private ShareVideoActivity activity;
    private AccountType network;

    ShareAccountCallback(ShareVideoActivity shareVideoActivity, AccountType network) {
        this.activity = shareVideoActivity;
        this.network = network;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast without a check; null is handled like a failure, and a non-null
        // account leaves the toggle as the user set it.
        SocialAccount account = (SocialAccount) result;
        if(account == null) {
            //set the toggle as changed state
            if(network == AccountType.ACCOUNT_TYPE_FACEBOOK) {
                activity.facebookToggle.setChecked(false);
            } else if(network == AccountType.ACCOUNT_TYPE_TWITTER) {
                activity.twitterToggle.setChecked(false);
            } else if(network == AccountType.ACCOUNT_TYPE_GPLUS) {
                activity.gplusToggle.setChecked(false);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        //set the toggle as changed state
        if(network == AccountType.ACCOUNT_TYPE_FACEBOOK) {
            activity.facebookToggle.setChecked(false);
        } else if(network == AccountType.ACCOUNT_TYPE_TWITTER) {
            activity.twitterToggle.setChecked(false);
        } else if(network == AccountType.ACCOUNT_TYPE_GPLUS) {
            activity.gplusToggle.setChecked(false);
        }
    }
}
