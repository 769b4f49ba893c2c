package com.eltetor.story.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltetor.story.cube.base.Constants;
import com.synerel.sdk.base.LocalBroadcasts;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat answers a share here; the answer goes on as "action_weixin_share" (message_code 1 sent, 0 not).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent returns false when the intent is not a WeChat answer. Then nothing calls
		// onResp, so finish here.
		if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is WeChat's success code; any other code, a cancel included, goes out as 0.
		LocalBroadcasts.sendLocalBroadcast(new Intent(Constants.Key.ACTION_WEIXIN_SHARE).putExtra("message_code", resp.errCode == 0 ? 1 : 0));
		finish();
	}
}
