/*
 * Shows the payment-success page in a WebView inside a fragment. onCreateView binds views, then
 * initViewData gets a WebView from the base class, adds it to the container and wires progress and
 * title callbacks; onResume loads the success URL each time the fragment resumes. newInstance
 * hands out one static instance that onDestroy clears, and the host CubePaySuccActivity records
 * this fragment as its current one. The back key steps through WebView history first.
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
import com.eltetor.story.cube.main.activity.CubePaySuccActivity;

public class CubePaySuccFragment extends WebviewBaseFragment {
    private Context mContext;
    /**
     * Shared by newInstance; onDestroy clears it only if this object is the stored one.
     */
    private static CubePaySuccFragment fragment = null;
    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;
    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;
    @InjectView(R.id.titlebar)
    SDKTitleBar mSDKTitleBar;

    /**
     * Returns one shared static instance until it is destroyed: the Bundle only applies on the
     * call that creates it and is ignored meanwhile.
     */
    public static CubePaySuccFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new CubePaySuccFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "CubePaySuccFragment";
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
        if (webView != null) {
            // The null check covers a resume before initViewData has created the WebView.
            webView.loadUrl(ConstData.SESSION_URLS.PAYSUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity act = getActivity();
        if (act instanceof CubePaySuccActivity) {
            CubePaySuccActivity paySuccAct = (CubePaySuccActivity) act;
            paySuccAct.currentFragment = this;
        }
    }

    private void initViewData() {
        // The handler given here loads the URL String carried in a message's obj.
        webView = super.initWebView(mContext, progressbarela, handler);
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; the loading layout is hidden only when it reaches
                // 100.
                if (newProgress == 100) {
                    progressbarela.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mSDKTitleBar.setTitle(title);
            }
        });
    }


    //覆写返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the WebView went back a page; otherwise the base handling runs
        // and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return false;
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj must be a String; any other type throws ClassCastException here.
            String url = (String) msg.obj;
            webView.loadUrl(url);
        }
    };
}
