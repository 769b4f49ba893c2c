/*
 * Shows a web page under a title bar in a shared fragment, loading SLID2URL when the view is
 * created. URLs posted to handler with what 1 are loaded in the same web view and passed to
 * JpushAliasSetManager. The page reports its title and subtitle through the java_obj bridge into
 * shareItem. The right title-bar button shares shareItem, and the left button opens the home
 * page's drawer. Back presses walk the web history before handing off to the base class.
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

public class Menu2Fragment extends WebviewBaseFragment implements ISDKTitleBar {

    /**
     * Shared instance returned by newInstance. onDestroy clears it only if it is this fragment.
     */
    private static Menu2Fragment fragment = null;
    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;
    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;
    @InjectView(R.id.titlebar)
    SDKTitleBar mTitleBar;
    private Context mContext;
    /**
     * Messages with what 1 carry a URL, which is loaded in place; no URL is diverted elsewhere.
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
     * Returns a single shared instance until it is destroyed. The bundle is applied only on the
     * first call.
     */
    public static Menu2Fragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new Menu2Fragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "Menu6Fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_menu7,
                container, false);
        // Views must be injected before the title bar is configured and before initViewData, which
        // uses progressbarela and webviewContainer.
        ButterKnife.inject(this, convertView);
        mTitleBar.setSDKTitlebarListener(this);
        // The right button is shown because onRightClicked makes it the share action.
        mTitleBar.setRightVisibility(View.VISIBLE);
        initViewData();

        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity homeAct = getActivity();
        // Registers as currentFragment only when the host is a CubeHomePageActivity.
        if (homeAct instanceof CubeHomePageActivity) {
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity) homeAct;
            cubeHomeAct.currentFragment = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if (fragment == this) {
            fragment = null;
        }
    }

    private void initViewData() {

        mTitleBar.setTitle("智慧政务");
        mTitleBar.setSDKTitlebarListener(this);
        // handler is passed to initWebView so that URL messages return to it. The result fills the
        // inherited webView field.
        webView = super.initWebView(mContext, progressbarela, handler);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress overlay is hidden once loading reaches exactly 100.
                if (newProgress == 100) {
                    progressbarela.setVisibility(View.GONE);
                }
            }

        });
        webView.loadUrl(ConstData.HOME_SLIDMENU_URLS.SLID2URL);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in web history and consumes the key when it can. Otherwise the base class
        // is called, but false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                super.onKeyDown(keyCode, event);
            }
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
        // Shares the title and subtitle the page last reported through java_obj. They are still
        // unset if the page never reported them.
        shareProduct(mContext, shareItem);
    }

    /**
     * Does nothing unless the host is a CubeHomePageActivity; in that case it opens the left
     * drawer of that host's home page fragment.
     */
    void openLeftMenu() {
        Activity homeAct = getActivity();
        if (homeAct instanceof CubeHomePageActivity) {
            ((CubeHomePageActivity) homeAct).getHomePageFragment().mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Page-script callbacks exposed as java_obj. They only record the title and subtitle into
     * shareItem for later sharing and send nothing themselves.
     */
    public final class InJavaScriptLocalObj {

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
