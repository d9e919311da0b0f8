/*
 * Listener for loading a linked social account on the sign-out screen. For a Facebook, Twitter or
 * YouTube account, it switches that network's button to the connected image and stores the account
 * on the activity. A null result, another account type or a failure changes nothing.
 */
package com.app.vodioapp.ui.activities;

import com.app.android_news.R;
import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.common.ResultListener;

final class SignoutAccountLoadCallback implements ResultListener {

    private VodioProfileSignoutActivity activity;

    SignoutAccountLoadCallback(VodioProfileSignoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The branch is chosen from the account's own type, so one instance can take results for
        // any of the three networks.
        SocialAccount account = (SocialAccount) result;
        if(account != null) {
            if(account.getType() == AccountType.ACCOUNT_TYPE_FACEBOOK) {
                activity.facebookButton.setImageResource(R.drawable.facebook_connect_on);
                activity.facebookAccount = account;
            } else if(account.getType() == AccountType.ACCOUNT_TYPE_TWITTER) {
                activity.twitterButton.setImageResource(R.drawable.twitter_connect_on);
                activity.twitterAccount = account;
            } else if(account.getType() == AccountType.ACCOUNT_TYPE_YOUTUBE) {
                activity.youtubeButton.setImageResource(R.drawable.youtube_connect_on);
                activity.youtubeAccount = account;
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
    }

}
