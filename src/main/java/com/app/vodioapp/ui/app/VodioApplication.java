/*
 * Application subclass that sets up cast support when created. It stores castContext from i.a,
 * passes a RouteCallback to mediaRouter and a CastConsumerAdapter to castContext, and then starts
 * Urban Airship push, but only in the main process. It also holds the shared route list and
 * CastListener set that those callbacks read and change. Any exception during setup is swallowed,
 * which leaves the remaining static fields unset and skips push setup.
 */
package com.app.vodioapp.ui.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.v7.b.k;
import android.support.v7.b.l;
import android.support.v7.b.m;
import android.support.v7.b.n;

import com.app.android_news.R;
import com.app.notification.NotificationsManager;
import com.app.notification.UrbanAirshipNotificationConfig;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.i;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VodioApplication extends Application {

	private static i castContext;
	private static m mediaRouter;
	private static k routeSelector;
	private static n routeCallback;
	private static com.google.c.a.a.a.d castConsumer;
	/**
	 * Changed by RouteCallback, and getRoutes returns this same list rather than a copy.
	 */
	static List routes = new ArrayList();
	/**
	 * A HashSet, so a listener added twice is held once and the second addListener returns false.
	 */
	static Set listeners = new HashSet();

	public static i getCastContext() {
		return castContext;
	}

	public static boolean addListener(CastListener listener) {
		return listeners.add(listener);
	}

	public static List getRoutes() {
		return routes;
	}

	public static boolean removeListener(CastListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public void onCreate() {
		UrbanAirshipNotificationConfig mUrbanAirshipNotificationConfig = null;

		getPackageName();

		try {
			// Initialize the options according to this app's cast ID
			castContext = i.a(getBaseContext(), "CC1AD845", null);

			// Initialize the CastContext
			castContext.n();
			mediaRouter = m.a(getApplicationContext());

			routeSelector = new l().a(CastMediaControlIntent.categoryForCast("CC1AD845")).a();
			routeCallback = new RouteCallback();

			mediaRouter.a(routeSelector, routeCallback, 0x00000004);

			castConsumer = new CastConsumerAdapter();
			castContext.a(castConsumer);

			castContext.m();

			// Push setup runs only in the running process whose pid is ours and whose name equals
			// the package name; any other process of the app skips it.
			boolean isMainProcess = false;
			String processName = getPackageName();
			ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid() && processName.equals(info.processName)) {
					isMainProcess = true;
					break;
				}
			}
			if (isMainProcess && !UAirship.shared().isFlying()) {
				// requires context to get GCM sender ID
				AirshipConfigOptions options = new AirshipConfigOptions();
				// Sender id, app key and secret come from string resources, and inProduction set
				// to true makes the production key and secret the ones used.
				options.gcmSender = getApplicationContext().getString(R.string.gcm_sender_id);
				options.productionAppKey = getApplicationContext().getString(R.string.urban_app_key);
				options.productionAppSecret = getApplicationContext().getString(R.string.urban_app_scret);
				options.inProduction = true;
				options.iapEnabled = true;

				UAirship.takeOff(VodioApplication.this, options);
				mUrbanAirshipNotificationConfig = new UrbanAirshipNotificationConfig(getApplicationContext());
				NotificationsManager.setNotificationConfig(mUrbanAirshipNotificationConfig);
				PushManager.enablePush();
				PushManager.shared().setIntentReceiver(NotificationsManager.class);
			}
		} catch (Exception e) {
		}
	}
}
