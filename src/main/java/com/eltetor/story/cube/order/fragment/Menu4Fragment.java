/*
 * Shows a fixed page taken from ConstData in a WebView, under a title bar whose left button opens
 * the home page's drawer and whose right button shares the page. newInstance hands out one cached
 * instance until onDestroy clears it. onCreateView injects the views, then initViewData builds the
 * WebView through the base class, adds a JavaScript bridge that fills shareItem with the page
 * title and subtitle, and loads the page. The handler given to the base class loads any URL it is
 * sent in the same WebView and passes that URL to JpushAliasSetManager.setAlias.
 */
package com.eltetor.story.cube.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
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

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;

public class Menu4Fragment extends WebviewBaseFragment implements ISDKTitleBar {

    /**
     * One instance per class is kept in this static field, so every call to newInstance returns
     * the same fragment until it is destroyed.
     */
    private static Menu4Fragment fragment = null;

    /**
     * Set from getActivity() in onCreateView; the handler, initWebView and shareProduct all use
     * it, so it is null until the view is first created.
     */
    private Context mContext;

    /**
     * Filled by ButterKnife.inject in onCreateView through the generated injector; null before
     * that.
     */
    @InjectView(R.id.titlebar)
    SDKTitleBar mTitleBar;
    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;
    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;

    /**
     * Passed to initWebView below; a message with what 1 and a String obj makes the WebView load
     * that URL and sets the push alias from it, while any other what is ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String url = (String) msg.obj;
                webView.loadUrl(url);
                JpushAliasSetManager.setAlias(mContext, url);

            }
        }
    };

    /**
     * The bundle is applied only when a new fragment is made: a first call with bundle A sets A,
     * and a later call with B returns the same fragment still holding A.
     */
    public static Menu4Fragment newInstance(Bundle bundle) {
        if (null == fragment) {
            fragment = new Menu4Fragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "Menu4Fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_menu7, container, false);
        // Injection must come before mTitleBar is used, and mContext must already be set when
        // initViewData hands it to initWebView.
        ButterKnife.inject(this,convertView);

        mTitleBar.setSDKTitlebarListener(this);
        mTitleBar.setRightVisibility(View.VISIBLE);

        initViewData();

        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity homeAct = getActivity();
        // Only a CubeHomePageActivity host records this fragment as its current one; other hosts
        // are left unchanged.
        if(homeAct instanceof CubeHomePageActivity){
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity)homeAct;
            cubeHomeAct.currentFragment = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if(fragment == this){
            fragment = null;
        }
    }

    private void initViewData() {
        mTitleBar.setTitle("服务中心");
        mTitleBar.setSDKTitlebarListener(this);

        webView = super.initWebView(mContext, progressbarela, handler); //加载webview
        // The bridge is added before the first loadUrl, because a WebView exposes such objects
        // only to pages loaded after the call; page scripts reach it as java_obj.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(),"java_obj");
        webviewContainer.addView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only the final value 100 hides the progress layout, and nothing here shows it
                // again.
                if (newProgress == 100) {
                    progressbarela.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }
        });


        webView.loadUrl(ConstData.HOME_SLIDMENU_URLS.SLID4URL); // 加载站内固定页面
    }


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with WebView history steps back and consumes the key; otherwise the base handler
        // runs, but false is returned whatever it returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public void onTitleClicked() {
    }

    @Override
    public void onLeftClicked() {
        openLeftMenu();
    }

    @Override
    public void onRightClicked() {
        // Shares shareItem with whatever title and subtitle the page has sent so far through the
        // bridge.
        shareProduct(mContext, shareItem);
    }

    void openLeftMenu() {
        Activity homeAct = getActivity();
        // With any other host, nothing opens.
        if(homeAct instanceof CubeHomePageActivity){
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity)homeAct;
            cubeHomeAct.getHomePageFragment().mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * 标题与子标题获取及设置
     */
    public final class  InJavaScriptLocalObj {
        /**
         * Page scripts call these on a WebView thread rather than the main thread; each call just
         * overwrites one field of shareItem.
         */
        @JavascriptInterface
        public void getPageTitle(String titleStr) {
            shareItem.pageTitle = titleStr;
        }

        @JavascriptInterface
        public void getPageSubTitle(String subTitleStr) {
            shareItem.pageSubTitle = subTitleStr;
        }
    }

}
