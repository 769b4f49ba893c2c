package com.eltetor.story.cube.order.entity.cachebean;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.eltetor.story.base.application.TravelBaseApplication;

/**
 * 极光推送给的registration id
 */
public class JpushRegidCacheBean {
	private static String regID;

	public static String getRegID() {
		// Queried again on each call while empty; once non-empty it is kept for the process.
		if (TextUtils.isEmpty(regID)) {
			regID = JPushInterface.getRegistrationID(TravelBaseApplication.getAppContext());
		}
		return regID;
	}
}
