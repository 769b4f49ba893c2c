/*
 * Shows the login page in a WebView. onCreateView binds views, and initViewData builds the WebView
 * through the base class and adds it to the container. It also routes page progress to the
 * progress overlay and page titles to the title bar. Each onResume reloads the login URL. Messages
 * sent to handler load the URL they carry and pass it to JpushAliasSetManager.setAlias. onKeyDown
 * walks back through WebView history before falling back to the base class handling.
 */
package com.eltetor.story.cube.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.main.activity.CubeLoginActivity;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;

/**
 * 登录Fragment
 */
public class CubeLoginFragment extends WebviewBaseFragment {
    /**
     * Cached static instance: newInstance returns the same fragment until it is destroyed, and
     * arguments passed meanwhile are ignored.
     */
    private static CubeLoginFragment fragment = null;
    private Context mContext;

    @InjectView(R.id.webview_container) RelativeLayout webviewContainer;

    @InjectView(R.id.progressbarela) RelativeLayout progressbarela;

    @InjectView(R.id.titlebar) SDKTitleBar mSDKTitleBar;

    public static CubeLoginFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new CubeLoginFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "CubeLoginFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_maket1_sub1, container, false);
        ButterKnife.inject(this, convertView);

        initViewData();
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is created in initViewData during onCreateView; the null check covers a resume
        // with no view built.
        if (webView != null) {
            webView.loadUrl(ConstData.SESSION_URLS.LOGIN_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached instance clears the cache, so destroying another instance leaves a newer
        // cached one in place.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity act = getActivity();
        if (act instanceof CubeLoginActivity) {
            CubeLoginActivity loginAct = (CubeLoginActivity) act;
            // The hosting CubeLoginActivity is given this fragment as its currentFragment.
            loginAct.currentFragment = this;
        }
    }

    private void initViewData() {
        // handler is passed into the base class setup; its handleMessage expects a URL string in
        // msg.obj.
        webView = super.initWebView(mContext,progressbarela,handler);
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay is hidden only when progress reaches 100 and stays visible for any
                // lower value.
                if (newProgress == 100)
                    progressbarela.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mSDKTitleBar.setTitle(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed while the WebView has history, so each press goes back one page.
            if (webView.canGoBack()) {//返回上个页面
                webView.goBack();
                return true;
            }
            //退出WebView
            super.onKeyDown(keyCode, event);
        }
        // Returned after the base class handled back with no history, and for every other key.
        return false;
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String, or the cast throws.
            String url = (String) msg.obj;
            webView.loadUrl(url);
            // The same URL that was just loaded is passed on as the alias.
            JpushAliasSetManager.setAlias(mContext, url);
        }
    };
}
