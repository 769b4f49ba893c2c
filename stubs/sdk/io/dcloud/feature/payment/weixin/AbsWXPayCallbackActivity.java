// Stand-in for DCloud's WeChat pay callback activity: turns WeChat's pay answer into the app's
// local broadcast "vip.weixin.pay" (message_code 100 paid, 300 cancelled, 200 failed) and finishes.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.base.LocalBroadcasts;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class AbsWXPayCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent it = new Intent("vip.weixin.pay");
        it.putExtra("message_code", resp.errCode == 0 ? 100 : resp.errCode == -2 ? 300 : 200);
        LocalBroadcasts.sendLocalBroadcast(it);
        finish();
    }
}
