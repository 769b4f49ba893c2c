package com.synerel.sdk.base.utils;

import android.widget.Toast;

import com.synerel.sdk.base.BaseApplication;

public class ToastUtils {

	public static void showToast(String message) {
		// Uses the application context; call it from a thread with a Looper, as Toast requires.
		Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
	}
}
