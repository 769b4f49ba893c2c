/*
 * Builds a JavaScript-enabled web view for a fragment and routes its navigations. tel links open
 * the dialer, pay-step URLs fetch Alipay parameters from the server and launch Alipay on a worker
 * thread, mbspay links open only when a given bank app is installed, upload links start the photo
 * picker, and other URLs go to the caller's Handler. After each page load it copies the cookie
 * string and its auth value into static fields and broadcasts any username found. It then asks the
 * page script for title and subtitle and broadcasts a share item unless the URL flags sharing.
 * Payment outcomes arrive through alipayHandler or as the vip.weixin.pay broadcast, ending in the
 * success screen or a toast.
 */
package com.eltetor.story.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.widget.AdvancedWebView;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.ShareMobManager;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.contracts.model.entity.SharePageItem;
import com.eltetor.story.cube.main.activity.PhotoPicker.TakePhotoAct;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.order.entity.request.WechatPayRequest;
import com.eltetor.story.cube.order.entity.response.AliPayResponse;
import com.eltetor.story.cube.order.entity.response.WechatPayResponse;
import com.eltetor.story.cube.order.manager.OrderManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.Serializable;

public class WebviewBaseFragment extends BaseFragment {
    /**
     * Set by initWebView; the payment paths read it and cast it to Activity, so initWebView must
     * run first.
     */
    public Context mContext;
    /**
     * Message what value that marks Alipay results posted to alipayHandler.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Static, so shared by every instance; rewritten after each page load and null when the cookie
     * has no clu_auth entry.
     */
    public static String FTWEBVIEW_COOKIE_AUTH_STR = "";
    public AdvancedWebView webView;
    protected SharePageItem shareItem;
    /**
     * Full cookie string of the last finished page, shared across instances; sent with the pay
     * request and handed to the success screen.
     */
    private static String cookieStr = null;

    protected AdvancedWebView initWebView(final Context context, final View progressView, final Handler handler) {
        this.mContext = context;
        webView = new AdvancedWebView(context);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With the cache cleared here and LOAD_NO_CACHE set below, pages are fetched from the
        // network instead of the cache.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSet = webView.getSettings();
        webSet.setBuiltInZoomControls(true);
        webSet.setSaveFormData(false);
        webSet.setJavaScriptEnabled(true);
        webSet.setBuiltInZoomControls(false);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself; only the upload
                // branch returns false and lets the load go ahead as well.
                boolean result = true;
                if (url.startsWith("tel:")) {
                    // The prefix is tested on the raw URL but cut from the trimmed one, so tel:123
                    // yields 123.
                    String phoneNumber = url.trim().substring("tel:".length());
                    dialPhoneNumber(context, phoneNumber);
                } else if (url.contains("action=update") && url.contains("step=pay")) {
                    // The itemid parameter becomes the order id sent to the server.
                    String orderid = opUrl4pay(url);
                    requestWechaPay(orderid, context);
                    //提交服务器后获取签名信息
                } else if (url.startsWith("mbspay:")){
                    // The package counts as installed only when it has a launch intent; the URL
                    // itself is then opened with ACTION_VIEW.
                    Intent bankAppIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.chinamworld.main");
                    if (bankAppIntent != null) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} else {
						ToastUtils.showToast("检测到您尚未安装建设银行APP");
					}

                }else if(url.contains("action=upload")){
                    Intent intent=new Intent(mContext, TakePhotoAct.class);
                    mContext.startActivity(intent);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    }

                    result = false;
                } else {
                    // Sent as what 1 with the URL as obj; since true is returned, the caller's
                    // handler alone decides whether to load it.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = url;
                    msg.sendToTarget();
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                String pageCookie = cookieManager.getCookie(url);
                // Both static fields follow the most recently finished page, replacing values from
                // earlier pages or other instances.
                cookieStr = pageCookie;
                FTWEBVIEW_COOKIE_AUTH_STR = parAuth(cookieStr);

                // Only a cookie with at least one ; and = is searched; a non-empty clu_username is
                // stored in the token cache and broadcast as ACTION_GET_USERNAME with code 1.
                if (!TextUtils.isEmpty(pageCookie)
                        && pageCookie.contains(";")
                        && pageCookie.contains("=")) {
                    String userName = getUserName(pageCookie);
                    if (!TextUtils.isEmpty(userName)) {
                        UserTokenCacheBean.getInstance().userName = userName;
                        Intent it = new Intent();
                        it.setAction("ACTION_GET_USERNAME");
                        it.putExtra("message_code", 1);
                        it.putExtra("message_content", userName);
                        LocalBroadcasts.sendLocalBroadcast(it);
                    }
                }
                shareItem = new SharePageItem();
                shareItem.url = url;
                // These scripts hand the text to window.java_obj; a page without a title tag or a
                // subtitle element makes its script throw inside the page.
                view.loadUrl("javascript:window.java_obj.getPageTitle(document.getElementsByTagName('title')[0].innerText);");
                view.loadUrl("javascript:window.java_obj.getPageSubTitle(document.getElementById('subtitle').innerText);");
                // Pages with share=1 in the URL are marked shareable and not broadcast here; every
                // other page is broadcast with the flag false.
                if (!TextUtils.isEmpty(url) && url.contains("share=1")) {
                    shareItem.shareFlag = true;
                } else {
                    shareItem.shareFlag = false;
                    sendBoard(shareItem);
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress view is only hidden here and never shown again by this code.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        return webView;
    }

    /**
     * Receivers get the URL as message_content and the whole item as message_data.
     */
    protected void sendBoard(SharePageItem shareItem) {
        Intent it = new Intent();
        it.setAction("ACTION_SET_SHAREURL");
        it.putExtra("message_code", 1);
        it.putExtra("message_content", shareItem.url);
        it.putExtra("message_data", shareItem);
        LocalBroadcasts.sendLocalBroadcast(it);
    }

    protected void shareProduct(Context context, SharePageItem shareItem) {

        ShareInfoBundle shareInfoBundle = new ShareInfoBundle();
        shareInfoBundle.setContent(shareItem.pageSubTitle);
        shareInfoBundle.setTitle(shareItem.pageTitle);
        shareInfoBundle.setUrl(shareItem.url);
        shareInfoBundle.setIsNeedShareCallback(false);
        // Sharing starts only when the context is a FragmentActivity; otherwise the call does
        // nothing.
        if (context instanceof FragmentActivity) {
            FragmentActivity fAct = (FragmentActivity) context;
            ShareMobManager.startShare(fAct, shareInfoBundle);
        }
    }

    //提取cookie中的认证信息
    private String parAuth(String cookieStr) {
        String auth = null;
        // Takes the text after clu_auth= up to the next ; or the end, so a=1; clu_auth=XYZ; b=2
        // gives XYZ. Returns null when the key is absent.
        if (!TextUtils.isEmpty(cookieStr) && cookieStr.contains("clu_auth=")) {
            int authStart = cookieStr.indexOf("clu_auth=");
            String authPart = cookieStr.substring(authStart);
            if (authPart.contains(";")) {
                int authEnd = authPart.indexOf(";");
                auth = authPart.substring("clu_auth=".length(), authEnd);
            } else {
                auth = authPart.substring("clu_auth=".length());
            }
        }
        return auth;
    }


    //提取cookie中的username信息
    private String getUserName(String cookieStr) {
        String userNameStr = "";
        String[] cookieArr = cookieStr.split(";");
        // Segments are trimmed before the key is cut off and the last match wins, so a=1;
        // clu_username=u1 gives u1; no match gives an empty string.
        for (int i = 0; i < cookieArr.length; i++) {
            if (cookieArr[i].contains("clu_username=")) {
                userNameStr = cookieArr[i].trim().substring("clu_username=".length());
            }
        }
        return userNameStr;
    }


    /**
     * 拨打电话（打开拨号界面）
     *
     * @param phoneNumber 你拨打的电话号码
     */
    public void dialPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Without an activity that resolves the dial intent nothing starts, which avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public String opUrl4pay(String rawurl) {
        String orderid = "";
        if (!TextUtils.isEmpty(rawurl) && rawurl.contains("?")) {
            // Reads the text after the first ? up to any next ?; the last parameter containing
            // itemid wins, keeping what follows its name plus one character, so
            // ?step=pay&itemid=42 gives 42.
            String[] paramsArr = rawurl.split("\\?")[1].split("&");
            for (int i = 0; i < paramsArr.length; i++) {
                if (paramsArr[i].contains("itemid")) {
                    orderid = paramsArr[i].substring("itemid".length() + 1);
                }
            }
        }
        return orderid;
    }

    /**
     * Always reports the key as unhandled; Fragment has no onKeyDown of its own, so a host has to
     * call this itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    ;

    private void requestWechaPay(String orderId, final Context context) {
        // The server call is requestAliPayParams: a success is cast to AliPayResponse and its data
        // string starts Alipay, and a failure toasts errorStr.
        ServerController serverController = new ServerController(getActivity());
        serverController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                AliPayResponse response = (AliPayResponse) object;
                String data = response.data;
                diaoYongAlipay(data);
                //这里调起支付宝
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                ToastUtils.showToast(data.errorStr);
            }
        });
        WechatPayRequest request = new WechatPayRequest();
        request.orderid = orderId;
        // The cookie from the last finished page travels with the order id.
        request.webcookie = cookieStr;
        OrderManager.getInstance().requestAliPayParams(serverController, request);
    }

    private void diaoYongAlipay(final String alipayParamStr) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks, so it runs on the new thread; mContext must be an Activity
                // or this cast throws.
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(alipayParamStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result returns through alipayHandler, which runs on the Looper of the thread
                // that constructed this fragment.
                alipayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void diaoYongWechat(WechatPayResponse.WechatPayModel param, Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(param.appid);
        PayReq request = new PayReq();
        request.appId = param.appid;
        request.partnerId = param.partnerid;
        request.prepayId = param.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = param.noncestr;
        request.timeStamp = "" + param.timestamp;
        request.sign = param.sign;
        msgApi.sendReq(request);
    }

    private Handler alipayHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    String alipayResult = (String) msg.obj;
                    // 判断resultStatus 为9000则代表支付成功
                    if (alipayResult.contains("resultStatus={9000}")) {
                        // The result is matched by substring; this branch needs mContext to be an
                        // Activity for the casts.
                        Intent itPaySuccess = new Intent((Activity) mContext, PaySuccessAct.class);
                        itPaySuccess.putExtra("orderID", "****");
                        ActivityExchangeController.goActivity((Activity) mContext, itPaySuccess);

                    } else if(alipayResult.contains("resultStatus={6001}")){
                        ToastUtils.showToast("操作已取消");
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public String[] listReceiveActions() {
        // Subscribes the receiver registered in BaseFragment to the payment result action.
        return new String[]{"vip.weixin.pay"};
    }

    @Override
    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        super.onMessageReceive(action, code, message, data);
        //接收到支付结果通知
        if (TextUtils.equals(action, "vip.weixin.pay")) {
            // Codes 100, 200 and 300 mean success, failure and cancel; other codes get only the
            // base handling. The success screen opens only after initWebView has set mContext.
            switch (code) {
                case 100:
                    if (mContext != null) {
                        Intent itPaySuccess = new Intent(mContext, com.eltetor.story.cube.main.activity.PaySuccessAct.class);
                        itPaySuccess.putExtra("cookieStr", cookieStr);
                        itPaySuccess.putExtra("orderID", "****");
                        ActivityExchangeController.goActivity(mContext, itPaySuccess);
                    }
                    break;
                case 200:
                    ToastUtils.showToast("支付失败");
                    break;
                case 300:
                    ToastUtils.showToast("已取消支付");
                    break;
            }
        }
    }

}
