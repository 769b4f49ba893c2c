package com.synerel.sdk.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the SDK: keeps the application context for the SDK's static helpers.
 */
public class BaseApplication extends Application {
	private static Context sAppContext;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set in attachBaseContext, before the app's onCreate; getAppContext returns null until
		// this runs.
		sAppContext = this;
	}

	public static Context getAppContext() {
		return sAppContext;
	}
}
