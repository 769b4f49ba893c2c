package com.eltetor.story.wxapi;

import android.content.Intent;

import com.eltetor.story.cube.base.Constants;
import com.synerel.sdk.base.LocalBroadcasts;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * WeChat Pay callback handling comes from AbsWXPayCallbackActivity; a share's answer, which arrives
 * here too, goes on as "action_weixin_share" (message_code 1 shared, 0 not).
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

	@Override
	public void onResp(BaseResp resp) {
		if (!(resp instanceof SendMessageToWX.Resp)) {
			super.onResp(resp);
			return;
		}
		LocalBroadcasts.sendLocalBroadcast(new Intent(Constants.Key.ACTION_WEIXIN_SHARE).putExtra("message_code", resp.errCode == 0 ? 1 : 0));
		finish();
	}
}
