/*
 * Wraps one lazily created LocalBroadcastManager bound to the application context, for
 * registering, unregistering and sending in-process broadcasts.
 */
package com.synerel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

public class LocalBroadcasts {
	//用于保存值的LocalBroadcastManager实例
	private static volatile LocalBroadcastManager sLocalBroadcastManager;

	private LocalBroadcasts() {

	}

	/**
	 * The field is volatile, so a thread that reads it as non-null also sees the fully created
	 * manager. The lock is taken only while the field is still null.
	 */
	private static LocalBroadcastManager getInstance() {
		//双重校验，以保证在获取实例的时候可以从内存中读取到实例对象
		if (sLocalBroadcastManager == null) {
			synchronized (LocalBroadcasts.class) {
				if (sLocalBroadcastManager == null) {
					sLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
				}
			}
		}
		return sLocalBroadcastManager;
	}

	public static void registerLocalReceiver(BroadcastReceiver receiver, String... actions) {
		// A null or empty action list registers nothing; otherwise every action goes into one
		// filter.
		if (actions == null || actions.length == 0)
			return;
		IntentFilter intentFilter = new IntentFilter();
		for (int i = 0; i < actions.length; i++) {
			intentFilter.addAction(actions[i]);
		}
		registerLocalReceiver(receiver, intentFilter);
	}

	/**
	 * 注册内部广播
	 *
	 * @param receiver
	 * @param intentFilter
	 */
	private static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		getInstance().registerReceiver(receiver, intentFilter);
	}

	public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
		getInstance().unregisterReceiver(receiver);
	}

	/**
	 * 发送空intent内部广播
	 *
	 * @param action
	 */
	public static void sendLocalBroadcast(String action) {
		// A null or empty action sends nothing.
		if (!TextUtils.isEmpty(action)) {
			getInstance().sendBroadcast(new Intent(action));
		}
	}

	/**
	 * 发送内部广播
	 *
	 * @param intent
	 */
	public static void sendLocalBroadcast(Intent intent) {
		// The intent is sent as given, with no check.
		getInstance().sendBroadcast(intent);
	}
}
