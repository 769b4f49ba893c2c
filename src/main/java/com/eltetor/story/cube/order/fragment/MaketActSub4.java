/*
 * Shows a web page in a fragment cached statically from newInstance until onDestroy. onCreateView
 * binds the views, listens to the title bar and builds a WebView through the base class, which
 * loads a fixed address. The chrome client hides the progress overlay at full progress and copies
 * the page title to the title bar. The java_obj bridge fills shareItem and calls sendBoard once
 * title and subtitle are both set, while the right button shares it. Each handler message carries
 * an address that is loaded and passed to JpushAliasSetManager.
 */
package com.eltetor.story.cube.order.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.main.activity.CubeMaketActivity;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;

/**
 * Web page fragment for the BOM6 address; back navigation walks the web view's history.
 */
public class MaketActSub4 extends WebviewBaseFragment implements ISDKTitleBar {

    /**
     * Host activity, set in onCreateView and null until then. The WebView setup, the alias call
     * and sharing all use it.
     */
    private Context mContext;
    /**
     * Static instance shared by every caller until it is destroyed, so newInstance hands back the
     * same object until then.
     */
    private static MaketActSub4 fragment = null;

    /**
     * Creates an instance only when none is cached; later calls ignore their bundle and return the
     * cached fragment.
     */
    public static MaketActSub4 newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new MaketActSub4();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return MaketActSub4.class.getSimpleName();
    }

    /**
     * The three views below are filled by ButterKnife.inject in onCreateView and stay null before
     * that.
     */
    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;

    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;

    @InjectView(R.id.titlebar)
    SDKTitleBar mSDKTitleBar;

    /**
     * The injected views and mContext must exist before the listener is set and initViewData runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_maket1_sub1, container, false);
        ButterKnife.inject(this, convertView);
        mSDKTitleBar.setSDKTitlebarListener(this);
        mSDKTitleBar.setRightVisibility(View.VISIBLE);
        initViewData();
        return convertView;
    }

    /**
     * Only a CubeMaketActivity host records this fragment as its currentFragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity act = getActivity();
        if (act instanceof CubeMaketActivity) {
            CubeMaketActivity maketAct = (CubeMaketActivity) act;
            maketAct.currentFragment = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if (fragment == this) {
            // The identity check keeps a newer cached instance when an older one is destroyed.
            fragment = null;
        }
    }

    private void initViewData() {
        // The bridge is added before the first loadUrl so the page can call java_obj from the
        // start.
        webView = super.initWebView(mContext, progressbarela, handler);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only exactly 100 hides the overlay.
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
        // Start address; the handler can later replace it.
        webView.loadUrl(ConstData.HOME_BOM_URLS.BOM6URL);
    }


    /**
     * Adds nothing to the base class, so the current page stays as it was when the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Bound to the constructing thread's looper and handed to initWebView.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message is read as an address, and the cast assumes msg.obj is a String. It is
            // loaded, then passed with the context to setAlias.
            String url = (String) msg.obj;
            webView.loadUrl(url);
            JpushAliasSetManager.setAlias(mContext, url);
        }
    };



    /**
     * Back walks the WebView history and returns true. On the first page it calls the base handler
     * yet returns false, as for other keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return false;
    }



    /**
     * Title and left clicks do nothing.
     */
    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public void onRightClicked() {
        // Shares shareItem with the title and subtitle the page last reported.
        shareProduct(mContext, shareItem);
    }


    /**
     * Script calls arrive on a WebView background thread, not the main thread.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getPageTitle(String titleStr) {
            shareItem.pageTitle = titleStr;
            // Sends only when the subtitle is already non-empty. For example, subtitle first then
            // title: the first call skips, and this call sends.
            if (!TextUtils.isEmpty(shareItem.pageSubTitle))
                sendBoard(shareItem);
        }

        @JavascriptInterface
        public void getPageSubTitle(String subTitleStr) {
            shareItem.pageSubTitle = subTitleStr;
            // Sends only when a title is already stored, so the pair is sent by whichever call
            // comes second.
            if (!TextUtils.isEmpty(shareItem.pageTitle))
                sendBoard(shareItem);
        }
    }


}
