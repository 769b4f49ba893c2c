package com.synerel.sdk.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.synerel.sdk.base.BaseApplication;

public class Utils {

	private static NetworkInfo activeNetwork() {
		// Needs BaseApplication to be attached, because it uses the application context.
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		// A connected network of any kind counts.
		return com.synerel.sdk.base.utils.Utils.getNetWork(BaseApplication.getAppContext()) != com.synerel.sdk.base.utils.Utils.NETWORK_NONE;
	}

	/** True on a mobile network reached through a WAP access point (which needs the proxy). */
	public static boolean isWap() {
		NetworkInfo info = activeNetwork();
		// The extra info of a mobile network holds its access point name; the match ignores case.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null
				&& info.getExtraInfo().toLowerCase().contains("wap");
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	/** The app's versionName, or null when the package can't be read. */
	public static String getVersion() {
		Context context = BaseApplication.getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
