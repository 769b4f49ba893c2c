// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it.
// Every request sent is kept (sentRequests()). A PayReq is answered NOT paid (user cancelled, -2)
// at the app's <package>.wxapi.WXPayEntryActivity; only a test's setPaidForTest(true) makes it 0.
// A SendMessageToWX.Req is answered sent (0) at <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    private static final List<BaseReq> SENT = new CopyOnWriteArrayList<BaseReq>();
    private static volatile boolean paid;

    public static void setPaidForTest(boolean p) {
        paid = p;
    }

    public static List<BaseReq> sentRequests() {
        return SENT;
    }

    /**
     * appId and checkSignature are ignored, unlike the SDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            SENT.add(req);
            boolean share = req instanceof SendMessageToWX.Req;
            // No WeChat opens; the answer goes straight to the app.
            Intent it = new Intent().setClassName(context, context.getPackageName() + (share ? ".wxapi.WXEntryActivity" : ".wxapi.WXPayEntryActivity"));
            it.putExtra("wx_errcode", paid || share ? 0 : -2);
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(it);
            return true;
        }

        /**
         * Always true, unlike the SDK.
         */
        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean isWXAppSupportAPI() {
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_errcode")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("wx_errcode", -1);
            handler.onResp(resp);
            return true;
        }
    }
}
