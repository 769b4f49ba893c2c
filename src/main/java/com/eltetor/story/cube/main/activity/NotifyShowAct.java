/*
 * Shows a web page whose address arrives as the "pushUrl" extra of the opening intent. onCreate
 * inflates the layout, lets ButterKnife fill the title bar and web view, registers this class for
 * title bar clicks, then runs initView. initView stops early when there is no network, else sets
 * up the web view and loads the address. Links stay inside the same web view, so the back key
 * first steps back through its history. Leaving, by back or the left title button, returns to the
 * home page already open.
 */
package com.eltetor.story.cube.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.eltetor.story.base.widget.MyWebView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;

/**
 * 推送显示
 *
 */
public class NotifyShowAct extends BaseActivity implements ISDKTitleBar {


    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitleBar;//标题栏

    @InjectView(R.id.mywebview)
    MyWebView webView;

    private Context context;
    /**
     * Only set from the intent extras; stays null if the intent has none.
     */
    private String pushUrl; //推送 过来的URL 地址


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpush_activity_layout);
        ButterKnife.inject(this);
        sdkTitleBar.setSDKTitlebarListener(this);
        initView();
    }

    private void initView() {
        context = this;

        int netType = Utils.getNetWork(this);

        // With no network only a toast is shown; the web view gets no settings and loads nothing.
        if (netType == Utils.NETWORK_NONE) {
            ToastUtils.showToast("无网络");
            return;
        }


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pushUrl = bundle.getString("pushUrl");
        }

        if (TextUtils.isEmpty(pushUrl)) {
            finish();
        }


        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSet = webView.getSettings();
        webSet.setBuiltInZoomControls(true);
        webSet.setSaveFormData(false);
        webSet.setJavaScriptEnabled(true);
        // This second call wins, so zoom controls end up off; the earlier true has no lasting
        // effect.
        webSet.setBuiltInZoomControls(false);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is shown in the title bar; the empty-string prefix turns a null
                // title into the text "null" instead of passing null.
                sdkTitleBar.setTitle("" + title);
            }
        });


        webView.loadUrl(pushUrl);
    }


    /**
     * 同步cookie到WebView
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


        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                exitAndClear();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Returns to the home page and closes this screen, so it is not left in the back stack.
     */
    private void exitAndClear() {
        Intent intent = new Intent(this, CubeHomePageActivity.class);
        // 回到已打开的首页，而不是再开一个与它共用菜单页的首页
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onTitleClicked() {

    }

    /**
     * Unlike the back key, the left title bar button skips web view history and leaves at once.
     */
    @Override
    public void onLeftClicked() {
        exitAndClear();
    }

    @Override
    public void onRightClicked() {

    }

}
