/*
 * Turns an HTTP status and a parsed BaseResponse into extras on an Intent. Success gives
 * message_code 1; anything else gives 0 plus a message_content text.
 */
package com.eltetor.story.base.network;

import android.content.Intent;

import com.androidquery.callback.AjaxStatus;

public class NetworkResponseAnalysisUtil {

   public static void analysisResponse(final BaseResponse json, Intent it, AjaxStatus status) {
		switch (status.getCode()) {
		case NetWorkConstans.VIPNetworkSuccess:
			//响应code为200
			if (json.code == NetWorkConstans.VIPNetworkSuccess) {
				it.putExtra("message_code", 1);
			} else {
				it.putExtra("message_code", 0);
				it.putExtra("message_content", json.msg);
			}
			break;
		default:
			if(status.getCode() == AjaxStatus.NETWORK_ERROR) {
				//网络异常
				it.putExtra("message_code", 0);
				it.putExtra("message_content", "网络异常");
			}else if(status.getCode() == -104) {
				//序列化异常
				it.putExtra("message_code", 0);
				it.putExtra("message_content", "序列化异常");
			} else{
				//未知错误
				it.putExtra("message_code", 0);
				it.putExtra("message_content", "未知错误");
			}
			break;
		}
	}
}
