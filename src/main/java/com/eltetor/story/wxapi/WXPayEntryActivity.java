/*
 * Adds no behavior; all payment callback handling is inherited from AbsWXPayCallbackActivity.
 */
package com.eltetor.story.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
	
}
