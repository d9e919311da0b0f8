package com.app.vodioapp.ui.activities;

import java.util.Date;

import com.app.channel.MediaService;
import com.app.common.ResultListener;

/**
 * Handles the app config fetch. The config is stored first because account attach and ad setup
 * both take it.
 */
final class SplashConfigCallback implements ResultListener {

	private SplashActivity activity;
	private SplashActivity activity1;

	SplashConfigCallback(SplashActivity activity, SplashActivity activity1) {
		this.activity = activity;
		this.activity1 = activity1;
	}

	@Override
	public final void onSuccess(Object result) {
		// if we got the app config we can proceed
		SplashActivity.appConfig = (MediaService) result;
		// attach the account to the service if we found any
		MainActivity.attachAccount(SplashActivity.appConfig);
		// initialize the default adManager
		MainActivity.initAdManager(activity1, SplashActivity.appConfig);
		//record last update date
		SplashActivity.lastFetchDate = new Date();
		// The fetch time is recorded only on success, before moving on.
		activity.showAdOrProceed();
	}

    // we bring up an error dialog if there was an error loading the configuration

	@Override
	public final void onFailure(Throwable error) {
		activity.showCommunicationError(error);
	}
}
