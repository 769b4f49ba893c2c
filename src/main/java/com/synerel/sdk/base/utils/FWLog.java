package com.synerel.sdk.base.utils;

import android.util.Log;

public class FWLog {
	/**
	 * One tag for every SDK log, so filter on "FWLog".
	 */
	private static final String TAG = "FWLog";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
