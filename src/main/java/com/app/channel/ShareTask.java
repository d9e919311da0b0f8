/*
 * Posts a share of one video to the user_share endpoint and turns the reply into per-account
 * results. compute checks both the HTTP status and the reply's status field. It then walks the
 * accounts again in the same order, returning an ArrayList of Pair(account, AccountState).
 */
package com.app.channel;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.net.HttpResult;
import com.app.net.NetworkException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ShareTask extends AsyncCallbackTask {
	private List accounts;
	private VideoItem item;
	private String text;

	ShareTask(ResultListener callback, VideoItem data, List accounts,
			String text) {
		super(callback);
		item = data;
		this.accounts = accounts;
		this.text = text;
	}

	@Override
	protected final Object compute(Object[] params) {
		try {
			VideoItem video = item;
			List ids = accounts;
			String text = this.text;
			String url = null;

			List parameters = new ArrayList();
			parameters.add(new BasicNameValuePair("v", video.getId()));
			parameters.add(new BasicNameValuePair("text", text));
			Iterator it = ids.iterator();
			while (it.hasNext()) {

				SocialAccount target = (SocialAccount) it.next();
				// The account_id key repeats once per account and carries getName; an empty list
				// sends only v and text.
				parameters.add(new BasicNameValuePair("account_id", target
						.getName()));
			}

			url = "https://app.videohost.example/user/user_share/";
			HttpResult result = AppContext.httpClient.postForm(url, parameters, AppContext.getInstance().getHeaders());

			if (!result.isOk()) {
				new StringBuilder("Share - Network Error Status=")
						.append(result.getStatusCode()).append(" parameters=")
						.append(parameters.toString());

				throw new NetworkException(result.getStatusCode());
			}

			JSONObject json = result.getJson();

			String status = json.optString("status");

			// A reply lacking status fails this check as well, and the body text becomes the
			// exception message.
			if (status == null || !status.equals("ok"))
				throw new Exception(result.getBodyText());

			ArrayList states = new ArrayList();

			it = ids.iterator();
			while (it.hasNext()) {
				SocialAccount target = (SocialAccount) it.next();
				JSONObject accountState = json.optJSONObject(target.getName());

				// Checks run in order: a false valid_token gives DISCONECTED before sent is read,
				// a valid token that was not sent gives TEMPORARY_FAIL, and both true give OK.
				// optBoolean treats a missing key as false.
				if (!accountState.optBoolean("valid_token"))
					states.add(new Pair(target, AccountState.ACCOUNT_STATE_DISCONECTED));
				else if (!accountState.optBoolean("sent"))
					states.add(new Pair(target, AccountState.ACCOUNT_STATE_TEMPORARY_FAIL));
				else
					states.add(new Pair(target, AccountState.ACCOUNT_STATE_OK));
			}

			return states;
		} catch (Throwable th) {
			// Every failure, NetworkException included, leaves compute as the original Throwable,
			// unwrapped.
			throw rethrow(th);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
