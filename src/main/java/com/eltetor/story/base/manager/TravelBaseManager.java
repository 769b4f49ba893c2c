/*
 * Handles failed server calls. tokenFailed sends a local api_token_error broadcast only for status
 * 90003. setCallBackError reports a failure to the controller, using the response's code and
 * message, or the Ajax status message when there is no response.
 */
package com.eltetor.story.base.manager;

import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.network.BaseResponse;
import com.synerel.sdk.base.LocalBroadcasts;

/**
 * Manager base info
 */
public class TravelBaseManager {

	public static void tokenFailed(int statusCode) {
		if (statusCode == 90003) {
			LocalBroadcasts.sendLocalBroadcast("api_token_error");
		}
	}

	public static void setCallBackError(ServerController serverHandle, BaseResponse response, AjaxStatus ajaxStatus) {
		if(response != null){
			serverHandle.businessFail(new ServerErrorResult(response.code, response.msg));
		} else{
			serverHandle.businessFail(new ServerErrorResult(ajaxStatus.getMessage()));
		}
	}
}
