/*
 * Formats order data for display: turns a 14-digit timestamp into a labelled date and time, and
 * maps a pay status code to its label.
 */
package com.eltetor.story.cube.order.tool;

import android.text.TextUtils;

public class OrderTool {

	/**
	 * 根据时间戳转换成指定格式
	 */
	public static String getOrderTime(String timeStamp) {
		StringBuffer orderTime = new StringBuffer();
		// Null, empty, or anything other than exactly 14 characters after trimming yields an empty
		// string.
		if (TextUtils.isEmpty(timeStamp) || timeStamp.trim().length() != 14) {
			return orderTime.toString();
		}
		//格式为20180515135100//2018年5月15号13:51:00
		String timeYear = timeStamp.trim().substring(0, 4);
		String timeMonth = timeStamp.trim().substring(4, 6);
		String timeDay = timeStamp.trim().substring(6, 8);
		String timeHour = timeStamp.trim().substring(8, 10);
		String timeMinte = timeStamp.trim().substring(10, 12);
		// The digits split 4-2-2-2-2 into year, month, day, hour and minute; the last two
		// (seconds) are dropped, a tab separates date and time, and no digit is validated.
		orderTime.append("下单时间：" + timeYear + "-" + timeMonth + "-" + timeDay  +"\t"+ timeHour + ":" + timeMinte);
		return orderTime.toString();
	}


	/**
	 * 根据订单支付状态码返回支付状态文案
	 *
	 * @param payStatus 订单状态参数
	 */
	public static String getOrderPayStatus(int payStatus) {
		String payStatusStr = "支付状态..";
		// Any other code, e.g. 2, keeps the default placeholder text.
		switch (payStatus) {
			case 0:       //待支付
				payStatusStr = "待支付(点击支付)";
				break;
			case 1:       //已支付
				payStatusStr = "已支付";
				break;
		}
		return payStatusStr;
	}

}
