/*
 * Completes a twitter4j OAuth login in two callbacks. gotOAuthRequestToken stores the request
 * token in TwitterConnect.requestToken and opens TwitterConnect.TwitterLogin with the
 * authentication URL. gotOAuthAccessToken saves the access token as a small JSON string in private
 * preferences, delivers the same string to the ResultListener on the UI thread through
 * TokenDeliveryTask, and finishes the activity. Errors raised by twitter4j are posted to the UI
 * thread through TwitterErrorRunnable.
 */
package com.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

import twitter4j.AccountSettings;
import twitter4j.DirectMessage;
import twitter4j.IDs;
import twitter4j.OEmbed;
import twitter4j.PagableResponseList;
import twitter4j.Place;
import twitter4j.QueryResult;
import twitter4j.Relationship;
import twitter4j.ResponseList;
import twitter4j.SavedSearch;
import twitter4j.Status;
import twitter4j.Trends;
import twitter4j.TwitterAPIConfiguration;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterMethod;
import twitter4j.User;
import twitter4j.UserList;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Handles the two OAuth steps of a login and reports a failure of either. All the other callbacks
 * are left empty.
 */
final class TwitterAuthListener extends TwitterAdapter {
    /**
     * Supplies the preferences, the launch context and runOnUiThread, and is finished once the
     * access token has been saved.
     */
    Activity activity;
    /**
     * Gets the token string through TokenDeliveryTask, and gets login launch failures directly
     * from gotOAuthRequestToken.
     */
    ResultListener callback;
    /**
     * Becomes true only after the access token has been written; nothing here sets it back to
     * false.
     */
    public boolean loggedIn = false;

    TwitterAuthListener(Activity act, ResultListener callback2) {
        this.activity = act;
        this.callback = callback2;
    }

    /**
     * None of the no-op overrides reports anything. If this listener serves other Twitter calls,
     * their results are dropped and only failures reach onException.
     */
    public final void checkedUserListMembership(User arg0) {
    }

    public final void checkedUserListSubscription(User arg0) {
    }

    public final void createdBlock(User arg0) {
    }

    public final void createdFavorite(Status arg0) {
    }

    public final void createdFriendship(User arg0) {
    }

    public final void createdPlace(Place arg0) {
    }

    public final void createdSavedSearch(SavedSearch arg0) {
    }

    public final void createdUserList(UserList arg0) {
    }

    public final void createdUserListMember(UserList arg0) {
    }

    public final void createdUserListMembers(UserList arg0) {
    }

    public final void destroyedBlock(User arg0) {
    }

    public final void destroyedDirectMessage(DirectMessage arg0) {
    }

    public final void destroyedFavorite(Status arg0) {
    }

    public final void destroyedFriendship(User arg0) {
    }

    public final void destroyedSavedSearch(SavedSearch arg0) {
    }

    public final void destroyedStatus(Status arg0) {
    }

    public final void destroyedUserList(UserList arg0) {
    }

    public final void destroyedUserListMember(UserList arg0) {
    }

    public final void gotAPIConfiguration(TwitterAPIConfiguration arg0) {
    }

    public final void gotAccountSettings(AccountSettings arg0) {
    }

    public final void gotAvailableTrends(ResponseList arg0) {
    }

    public final void gotBlockIDs(IDs arg0) {
    }

    public final void gotBlocksList(ResponseList arg0) {
    }

    public final void gotClosestTrends(ResponseList arg0) {
    }

    public final void gotContributees(ResponseList arg0) {
    }

    public final void gotContributors(ResponseList arg0) {
    }

    public final void gotDirectMessage(DirectMessage arg0) {
    }

    public final void gotDirectMessages(ResponseList arg0) {
    }

    public final void gotFavorites(ResponseList arg0) {
    }

    public final void gotFollowersIDs(IDs arg0) {
    }

    public final void gotFollowersList(PagableResponseList arg0) {
    }

    public final void gotFriendsIDs(IDs arg0) {
    }

    public final void gotFriendsList(PagableResponseList arg0) {
    }

    public final void gotGeoDetails(Place arg0) {
    }

    public final void gotHomeTimeline(ResponseList arg0) {
    }

    public final void gotIncomingFriendships(IDs arg0) {
    }

    public final void gotLanguages(ResponseList arg0) {
    }

    public final void gotMemberSuggestions(ResponseList arg0) {
    }

    public final void gotMentions(ResponseList arg0) {
    }

    /**
     * This is the second OAuth step. It stores the token, marks the login, posts the success and
     * finishes the activity in that order, so the token is already saved when the listener runs.
     */
    public final void gotOAuthAccessToken(AccessToken arg0) {
        SharedPreferences pref = this.activity.getSharedPreferences("__twitter_oauth__", Context.MODE_PRIVATE);
        // The saved string and the string given to onSuccess are the same: a JSON object with
        // "key" set to the token and "secret" set to the token secret, inserted without escaping.
        String token = String.format("{\"key\":\"%s\",\"secret\":\"%s\"}", new Object[]{arg0.getToken(), arg0.getTokenSecret()});
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("twitter_token", token);
        // commit writes synchronously, before the delivery below is posted.
        editor.commit();
        this.loggedIn = true;
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise, so the listener always runs on the UI thread.
        this.activity.runOnUiThread(new TokenDeliveryTask(this, token));
        // finish is requested right after posting, so the posted delivery may run after this call.
        this.activity.finish();
    }

    /**
     * This is the first OAuth step. The token is kept in the static TwitterConnect.requestToken,
     * where it remains after this call, and its authentication URL goes to the login activity as
     * the "url" extra.
     */
    public final void gotOAuthRequestToken(RequestToken arg0) {
        try {
            TwitterConnect.requestToken = arg0;
            String authUrl = arg0.getAuthenticationURL();
            Intent intent = new Intent(this.activity.getBaseContext(), TwitterConnect.TwitterLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", authUrl);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the login screen is reported on whatever thread twitter4j called
            // back on, not through the UI thread as onException reports errors.
            this.callback.onFailure(e);
        }
    }

    public final void gotOEmbed(OEmbed arg0) {
    }

    public final void gotOutgoingFriendships(IDs arg0) {
    }

    public final void gotPlaceTrends(Trends arg0) {
    }

    public final void gotPrivacyPolicy(String arg0) {
    }

    public final void gotRateLimitStatus(Map arg0) {
    }

    public final void gotRetweets(ResponseList arg0) {
    }

    public final void gotRetweetsOfMe(ResponseList arg0) {
    }

    public final void gotReverseGeoCode(ResponseList arg0) {
    }

    public final void gotSavedSearch(SavedSearch arg0) {
    }

    public final void gotSavedSearches(ResponseList arg0) {
    }

    public final void gotSentDirectMessages(ResponseList arg0) {
    }

    public final void gotShowFriendship(Relationship arg0) {
    }

    public final void gotShowStatus(Status arg0) {
    }

    public final void gotShowUserList(UserList arg0) {
    }

    public final void gotSimilarPlaces(ResponseList arg0) {
    }

    public final void gotSuggestedUserCategories(ResponseList arg0) {
    }

    public final void gotTermsOfService(String arg0) {
    }

    public final void gotUserDetail(User arg0) {
    }

    public final void gotUserListMembers(PagableResponseList arg0) {
    }

    public final void gotUserListMemberships(PagableResponseList arg0) {
    }

    public final void gotUserListStatuses(ResponseList arg0) {
    }

    public final void gotUserListSubscribers(PagableResponseList arg0) {
    }

    public final void gotUserListSubscriptions(PagableResponseList arg0) {
    }

    public final void gotUserLists(ResponseList arg0) {
    }

    public final void gotUserSuggestions(ResponseList arg0) {
    }

    public final void gotUserTimeline(ResponseList arg0) {
    }

    public final void lookedUpFriendships(ResponseList arg0) {
    }

    public final void lookedupUsers(ResponseList arg0) {
    }

    /**
     * Covers failures of each twitter4j call routed to this listener, including both OAuth steps.
     * The exception is handed, together with this listener, to TwitterErrorRunnable on the UI
     * thread.
     */
    public final void onException(TwitterException arg0, TwitterMethod arg1) {
        this.activity.runOnUiThread(new TwitterErrorRunnable(this, arg0));
    }

    public final void removedProfileBanner() {
    }

    public final void reportedSpam(User arg0) {
    }

    public final void retweetedStatus(Status arg0) {
    }

    public final void searched(QueryResult arg0) {
    }

    public final void searchedPlaces(ResponseList arg0) {
    }

    public final void searchedUser(ResponseList arg0) {
    }

    public final void sentDirectMessage(DirectMessage arg0) {
    }

    public final void subscribedUserList(UserList arg0) {
    }

    public final void unsubscribedUserList(UserList arg0) {
    }

    public final void updatedAccountSettings(AccountSettings arg0) {
    }

    public final void updatedFriendship(Relationship arg0) {
    }

    public final void updatedProfile(User arg0) {
    }

    public final void updatedProfileBackgroundImage(User arg0) {
    }

    public final void updatedProfileBanner() {
    }

    public final void updatedProfileColors(User arg0) {
    }

    public final void updatedProfileImage(User arg0) {
    }

    public final void updatedStatus(Status arg0) {
    }

    public final void updatedUserList(UserList arg0) {
    }

    public final void verifiedCredentials(User arg0) {
    }
}
