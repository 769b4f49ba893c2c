/*
 * Shows the payment success page in a web view, carrying the caller's session cookie. onCreate
 * inflates the layout, lets ButterKnife fill the title bar and web view, registers for title bar
 * clicks, then runs initView. initView stops early without a network, else takes the "cookieStr"
 * extra, sets it as the cookie for the fixed success URL, and only then loads that URL. Links stay
 * in the same web view, and back steps through its history before the screen closes.
 */
package com.eltetor.story.cube.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.widget.MyWebView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;

/**
 * 支付成功
 *
 */
public class PaySuccessAct extends BaseActivity implements ISDKTitleBar {

    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitleBar;//标题栏

    @InjectView(R.id.mywebview)
    MyWebView webView;

    private Context context;
    /**
     * First the cookie from the intent extras; after each finished page load it is replaced by the
     * cookies the web view holds for that page.
     */
    private String cookieStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_paysuccess_activity_layout);
        ButterKnife.inject(this);
        sdkTitleBar.setSDKTitlebarListener(this);
        initView();
    }

    private void initView() {
        context = this;

        int netType = Utils.getNetWork(this);

        // With no network only a toast is shown; no cookie is set and nothing loads.
        if (netType == Utils.NETWORK_NONE) {
            ToastUtils.showToast("无网络");
            return;
        }


        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            cookieStr = bundle.getString("cookieStr");
        }

        // Must run before loadUrl below so the first request to the success page already carries
        // the cookie; with no extra, null is passed.
        synCookies(PaySuccessAct.this,ConstData.SESSION_URLS.PAYSUCCESS,cookieStr);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSet = webView.getSettings();
        webSet.setBuiltInZoomControls(true);
        webSet.setSaveFormData(false);
        webSet.setJavaScriptEnabled(true);
        // This second call wins, so zoom controls end up off.
        webSet.setBuiltInZoomControls(false);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Links open in this web view, which builds the history the back key uses.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Reads back the cookies for the page just loaded, which may include ones that
                // page set.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieStr = cookieManager.getCookie(url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // Unlike the push page, the page title is not shown in the title bar here.
                super.onReceivedTitle(view, title);
            }
        });


        webView.loadUrl(ConstData.SESSION_URLS.PAYSUCCESS);
    }



    /**    
     * 同步cookie到WebView
     * @param url
     * @param cookies
     */    
    public static void synCookies(Context context, String url, String cookies) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back steps through web view history first; with no page left it closes the screen. The
        // event is marked handled either way.
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(webView != null && webView.canGoBack()){
                webView.goBack();
            }else {
              exitAndClear();
            }
          handled =  true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * Only closes this screen, which returns to whatever activity lies below it.
     */
    private void exitAndClear(){

        finish();
    }





    @Override
    public void onTitleClicked() {

    }

    /**
     * The left title bar button closes the screen at once, skipping web view history.
     */
    @Override
    public void onLeftClicked() {
        exitAndClear();
    }

    @Override
    public void onRightClicked() {

    }

}
