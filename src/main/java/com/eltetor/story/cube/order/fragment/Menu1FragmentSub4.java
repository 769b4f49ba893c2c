/*
 * Shows a web page in a shared fragment and turns some page URLs into Alipay or WeChat payments.
 * URLs posted to handler with what 1 are loaded and passed to JpushAliasSetManager, unless they
 * carry order_no= and a type=alipay or type=weipay marker; those go to payment instead. The Alipay
 * path runs NetRequestTask, parses its reply in paramHandler, calls PayTask on a worker thread and
 * reports the outcome through alipayHandler. The WeChat path asks ScanManager for an order and
 * sends a PayReq built from the reply. payType is shared by the URL handler and paramHandler, and
 * isSelectPic links onActivityResult to the next onResume.
 */
package com.eltetor.story.cube.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.widget.AdvancedWebView;
import com.eltetor.story.cube.base.NetRequestTask;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;
import com.eltetor.story.cube.scan.entity.model.WechatPayModel;
import com.eltetor.story.cube.scan.entity.response.AlipayResponse;
import com.eltetor.story.cube.scan.entity.response.PayOrderWechatResponse;
import com.eltetor.story.cube.scan.manager.ScanManager;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.base.utils.ToastUtils;

public class Menu1FragmentSub4 extends WebviewBaseFragment implements AdvancedWebView.Listener {

    /**
     * Static shared instance handed out by newInstance. onDestroy clears it only while it still
     * points at the fragment being destroyed.
     */
    private static Menu1FragmentSub4 fragment = null;
    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;
    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;
    private Context mContext;

    /**
     * Set by onActivityResult and cleared in onResume, so the resume that follows a returning
     * activity keeps the current page instead of reloading BOM4URL.
     */
    private boolean isSelectPic = false;

    /**
     * Receives replies on the Alipay path, because the URL handler gives this handler to
     * NetRequestTask. Only what 100 is acted on, and its obj is parsed as AlipayResponse JSON.
     */
    private Handler paramHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String orderInfoStr = (String) msg.obj;
                    Gson gson = new Gson();
                    AlipayResponse aliReson = gson.fromJson(orderInfoStr,
                            AlipayResponse.class);
                    /**
                     * 支付宝支付请求
                     */
                    if (payType == 1) {
                        // payType is read when the reply arrives, not when the request was sent.
                        // If a WeChat URL set it to 2 in the meantime, this Alipay data is
                        // dropped.
                        diaoYongAlipay(aliReson.data);
                    }
                    break;
            }
        }
    };

    /**
     * Payment kind of the last diverted URL, as decided by adjustUrlType: 0 none, 1 Alipay, 2
     * WeChat. The URL handler writes it and paramHandler reads it.
     */
    private int payType = 0;

    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                String url = (String) msg.obj;
                // A URL goes to payment only if it is non-empty, contains order_no= and also names
                // type=weipay or type=alipay. For example, ...?order_no=42&type=alipay is
                // diverted, while ...?type=alipay without order_no= is loaded as a page.
                if (TextUtils.isEmpty(url) || !url.contains("order_no=") || (!url.contains("type=weipay") && !url.contains("type=alipay"))) {

                    webView.loadUrl(url);
                    JpushAliasSetManager.setAlias(mContext, url);
                } else {

                    // The test above guarantees one of the two type markers, so payType here is 1
                    // or 2, never 0.
                    payType = adjustUrlType(url);

                    switch (payType) {
                        case 1: //支付宝支付
                            // The full URL is sent, not just the order number, and the reply comes
                            // back to paramHandler.
                            new NetRequestTask(paramHandler).execute(url);
                            break;
                        case 2: //微信支付
                            requestPayOrderWechat(url);
                            break;

                    }

                }


            }
        }
    };

    /**
     * Returns a single shared instance until it is destroyed. The bundle is applied only on the
     * first call, and later arguments are ignored.
     */
    public static Menu1FragmentSub4 newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new Menu1FragmentSub4();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static String getTAG() {
        return "Menu1FragmentSub4";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_menu1_sub1,
                container, false);
        // Injection must come before initViewData, which uses progressbarela and webviewContainer.
        // mContext is set first because initWebView receives it.
        ButterKnife.inject(this, convertView);
        initViewData();
        // Registered after initViewData because the webView field is only assigned there.
        webView.setListener(getActivity(), this);
        return convertView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded to the web view. The flag then stops the onResume that follows
        // from reloading the start page.
        webView.onActivityResult(requestCode, resultCode, data);
        isSelectPic = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Every ordinary resume reloads BOM4URL and drops wherever the user navigated. The flag is
        // reset afterwards, so only the one resume after an activity result is skipped.
        if (!isSelectPic) {
            webView.loadUrl(ConstData.HOME_BOM_URLS.BOM4URL);
        }
        isSelectPic = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity homeAct = getActivity();
        // Only a CubeHomePageActivity host records this fragment as currentFragment; any other
        // host is left unchanged.
        if (homeAct instanceof CubeHomePageActivity) {
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity) homeAct;
            cubeHomeAct.currentFragment = this;
        }
    }


    private void initViewData() {
        // initWebView receives handler, which is how URLs come back as what 1 messages. Its result
        // fills the inherited webView field that every other method here uses.
        webView = super.initWebView(mContext, progressbarela, handler);
        // Exposes InJavaScriptLocalObj to page scripts under the name java_obj.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressbarela.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(ConstData.HOME_BOM_URLS.BOM4URL);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The web view stays hidden from page start until onPageFinished shows it, so a
        // half-loaded page is not displayed.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    /**
     * weipay is tested first, so a URL containing both markers counts as WeChat (2). Null, empty
     * or unmarked URLs give 0.
     */
    private int adjustUrlType(String url) {
        int type = 0;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("type=weipay")) {
                type = 2;
            } else if (url.contains("type=alipay")) {
                type = 1;
            }
        }
        return type;
    }

    /**
     * 分解订单号
     *
     * @param url
     * @return
     */
    private String parseOrderNum(String url) {
        String orderNum = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("order_no=")) {
                if (url.contains("?")) {
                    String params = url.split("\\?")[1];
                    String[] paramArr = params.split("&");
                    for (int i = 0; i < paramArr.length; i++) {
                        if (paramArr[i].contains("order_no=")) {
                            orderNum = paramArr[i].substring("order_no=".length());
                            break;
                        }
                    }
                }
            }

        }
        return orderNum;
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void diaoYongAlipay(final String orderInfo) {

        final String alipayParamStr = orderInfo;

        // PayTask.pay runs off the main thread. Its result string goes back through alipayHandler,
        // so the UI work happens on the thread that created the fragment.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(alipayParamStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that ties the payment thread's result to alipayHandler.
     */
    private final int SDK_PAY_FLAG = 1;

    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {

                String alipayResult = (String) msg.obj;

                // The result is matched as text. resultStatus={9000} opens PaySuccessAct,
                // resultStatus={6001} shows a cancelled toast, and any other status shows a
                // failure toast.
                if (alipayResult.contains("resultStatus={9000}")) {  //支付成功

                    Intent itPaySuccess = new Intent(getActivity(), PaySuccessAct.class);
                    itPaySuccess.putExtra("orderID", "****");
                    ActivityExchangeController.goActivity(getActivity(), itPaySuccess);


                } else if (alipayResult.contains("resultStatus={6001}")) {  //用户取消支付
                    ToastUtils.showToast("操作已取消");
                } else {  //支付失败的情况下

                    ToastUtils.showToast("支付失败");
                }

            }
        }


    };

    /***********************************
     * 微信支付
     ***********************************/
    private void requestPayOrderWechat(String paramUrl) {

        // On success the response's data becomes the WeChat pay request; on failure only a toast
        // is shown.
        ServerController serverController = new ServerController(mContext);
        serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);

                // The success object is cast to PayOrderWechatResponse, so the ScanManager request
                // must answer with that type.
                PayOrderWechatResponse response = (PayOrderWechatResponse) object;
                WechatPayModel wechatPayModel = response.data;

                diaoYongWechat(wechatPayModel);


            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);

                ToastUtils.showToast("支付失败！");
            }
        });

        // ScanManager receives the whole page URL, including its order_no and type parameters.
        ScanManager.getInstance().requestPayOrderWechat1(serverController, paramUrl, getActivity());

    }


    /**************
     * 微信支付
     **************/
    private void diaoYongWechat(WechatPayModel param) {
        // The app id from the server reply is registered before sending. Every PayReq field is
        // copied from the WechatPayModel except packageValue, which is the fixed Sign=WXPay.
        IWXAPI msgApi =
                WXAPIFactory.createWXAPI(mContext, null);

        // 将该appId注册到微信
        msgApi.registerApp(param.appid);

        PayReq request = new PayReq();
        request.appId = param.appid;
        request.partnerId = param.partnerid;
        request.prepayId = param.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = param.noncestr;
        // PayReq holds the timestamp as text, so it is turned into a string by concatenation.
        request.timeStamp = param.timestamp + "";
        request.sign = param.sign;
        msgApi.sendReq(request);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history when it can, re-sends shareItem via sendBoard and
        // consumes the key. Otherwise the base class is told, but false is still returned, just as
        // for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                sendBoard(shareItem);
                return true;
            } else {
                super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    /**
     * Called from page script through java_obj on a thread owned by the WebView, not the main
     * thread. Each method stores one half of shareItem and calls sendBoard only when the other
     * half is non-empty, so nothing is sent until both title and subtitle have arrived.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getPageTitle(String titleStr) {
            shareItem.pageTitle = titleStr;
            if (!TextUtils.isEmpty(shareItem.pageSubTitle)) {
                sendBoard(shareItem);
            }
        }

        @JavascriptInterface
        public void getPageSubTitle(String subTitleStr) {
            shareItem.pageSubTitle = subTitleStr;
            if (!TextUtils.isEmpty(shareItem.pageTitle)) {
                sendBoard(shareItem);
            }
        }
    }


}
