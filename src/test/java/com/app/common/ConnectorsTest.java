/*
 * Runs the social-account connect and disconnect paths under Robolectric against an in-process
 * backend and checks each result through a recording ResultListener. Outcome collects one success
 * or failure, and its await pumps the main looper until the result arrives. signedInAccount
 * empties the server and logs in, writing MainActivity's static current account by reflection.
 * serverAccounts reads the server's state JSON to show which accounts it holds after each step.
 * Each test builds its own activity, and the first two tests call signedInAccount first.
 */
package com.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import backend.Backend;

import com.app.channel.AccountManager;
import com.app.channel.AccountType;
import com.app.channel.SocialAccount;
import com.app.channel.UserSession;
import com.app.vodioapp.ui.activities.MainActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Connecting and disconnecting social accounts: with the sign-in stand-ins and twitter4j offline
 * every connect ends in a failure heard on the main thread; a token adds the account on the server
 * and a disconnect removes it; Twitter's OAuth steps open the login page and store the token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectorsTest {

    /**
     * done is written last and is volatile, so once await sees it, the value or error written
     * before it is visible to the test thread.
     */
    static final class Outcome implements ResultListener {
        volatile boolean done;
        Object value;
        Throwable error;
        boolean onMainThread;

        public void onSuccess(Object o) {
            value = o;
            // Comparing the current looper with the main one records whether the callback ran on
            // the main thread, which the first test asserts.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        public void onFailure(Throwable t) {
            error = t;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Outcome await() throws InterruptedException {
            // Up to 1500 rounds of 10 ms, about 15 seconds in total: each round runs the tasks
            // posted to the main looper, so results delivered there arrive, then sleeps so worker
            // threads can progress.
            for (int i = 0; i < 1500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // A listener that is never called fails the test here with "no outcome" instead of
            // hanging.
            assertTrue("no outcome", done);
            return this;
        }
    }

    /** First run with two topics, then the login; the account becomes MainActivity's current one. */
    private static void signedInAccount() throws Exception {
        Backend.start();
        // Resetting right after start gives each test an empty server, so the login below creates
        // the user that serverAccounts reads.
        Backend.reset();
        UserSession session = AccountManager.getSession(RuntimeEnvironment.getApplication()).getProfile();
        // Only the first two of the profile's preferences are saved before the login.
        UserSession.savePreferences(session.getPreferences().subList(0, 2));
        // currentAccount is static, so set(null, ...) writes it without an instance; the second
        // test reads it back through getCurrentAccount.
        Field current = MainActivity.class.getDeclaredField("currentAccount");
        current.setAccessible(true);
        current.set(null, AccountManager.login(null));
    }

    /** The social accounts of the server's one user (the server was reset before the first run). */
    private static JSONObject serverAccounts() throws Exception {
        JSONObject users = new JSONObject(Backend.state()).getJSONObject("users");
        // keys().next() takes whichever user comes first, which is the only one after the reset.
        return users.getJSONObject(users.keys().next()).getJSONObject("accounts");
    }

    @Test
    public void connectEndsInTheConnectorsFailureAndAddsNoAccount() throws Exception {
        signedInAccount();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each type gets a fresh Outcome: login must return true, then deliver a null value and an
        // error on the main thread.
        for (AccountType type : new AccountType[] {AccountType.ACCOUNT_TYPE_FACEBOOK, AccountType.ACCOUNT_TYPE_TWITTER, AccountType.ACCOUNT_TYPE_GPLUS}) {
            Outcome outcome = new Outcome();
            assertTrue(CancellableTask.login(activity, type, outcome));
            outcome.await();
            assertNull(outcome.value);
            assertTrue(type.name(), outcome.error != null && outcome.onMainThread);
        }
        // Google+ is last in the loop, so the latest dialog is the one its sign-in opened, and it
        // must be closed once the failure arrives.
        assertFalse("the Google+ sign-in dialog stays", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, serverAccounts().length());
    }

    @Test
    public void aTokenAddsTheAccountAndDisconnectRemovesIt() throws Exception {
        signedInAccount();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome added = new Outcome();
        // Calling the token listener directly skips the connect screens; the returned
        // SocialAccount's name must match the id the server stored under key "3".
        new AccountTokenListener(AccountType.ACCOUNT_TYPE_TWITTER, added).onSuccess("token");
        SocialAccount linked = (SocialAccount) added.await().value;
        assertEquals(AccountType.ACCOUNT_TYPE_TWITTER, linked.getType());
        assertEquals(serverAccounts().getJSONObject("3").getString("id"), linked.getName());

        // With a token stored under twitter_token, the disconnect must remove both the server
        // entry and this preference.
        activity.getSharedPreferences("__twitter_oauth__", 0).edit().putString("twitter_token", "{}").commit();
        Outcome removed = new Outcome();
        assertTrue(CancellableTask.relogin(activity, AccountType.ACCOUNT_TYPE_TWITTER, removed));
        assertEquals(Boolean.TRUE, removed.await().value);
        assertFalse(serverAccounts().has("3"));
        assertNull(activity.getSharedPreferences("__twitter_oauth__", 0).getString("twitter_token", null));
        assertNull(MainActivity.getCurrentAccount().getType().getLabelFor(AccountType.ACCOUNT_TYPE_TWITTER));
        // A second disconnect returns false because the account is no longer linked.
        assertFalse("nothing left to disconnect", CancellableTask.relogin(activity, AccountType.ACCOUNT_TYPE_TWITTER, new Outcome()));
    }

    @Test
    public void twitterStepsOpenTheLoginPageTradeTheVerifierAndStoreTheToken() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        // callback and requestToken are static fields of TwitterConnect, so the login page's later
        // failure reaches this outcome.
        TwitterConnect.callback = outcome;
        RequestToken requestToken = new RequestToken("req", "secret");
        new TwitterAuthListener(activity, outcome).gotOAuthRequestToken(requestToken);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwitterConnect.TwitterLogin.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("oauth_token=req"));
        assertSame(requestToken, TwitterConnect.requestToken);

        // The page's callback sends the verifier for the access token, which fails offline.
        Activity login = Robolectric.buildActivity(TwitterConnect.TwitterLogin.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // Ordinary Twitter pages load in the WebView (false); the oauth callback URL is
        // intercepted (true), and trading its verifier fails offline with a TwitterException.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.twitter.com/oauth/authenticate"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oauth://twitter-connect?oauth_verifier=v"));
        assertTrue(outcome.await().error instanceof TwitterException);

        // An access token is stored, handed on, and the login page closes; logout forgets it.
        Outcome delivered = new Outcome();
        new TwitterAuthListener(login, delivered).gotOAuthAccessToken(new AccessToken("key", "keysecret"));
        // The access token is handed on as a JSON object of key and secret, the same string saved
        // in the preferences.
        assertEquals("{\"key\":\"key\",\"secret\":\"keysecret\"}", delivered.await().value);
        assertEquals(delivered.value, login.getSharedPreferences("__twitter_oauth__", 0).getString("twitter_token", null));
        assertTrue(login.isFinishing());
        // logout returns true and removes the stored token.
        assertTrue(new TwitterConnect(activity).logout());
        assertNull(activity.getSharedPreferences("__twitter_oauth__", 0).getString("twitter_token", null));
    }
}
