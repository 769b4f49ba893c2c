/*
 * Shows the second tab's web page, loading ConstData.HOME_BOM_URLS.BOM2URL into a WebView built by
 * the base class's initWebView. A handler loads any url sent in a message with what 1 and passes
 * it to JpushAliasSetManager.setAlias. A JavaScript bridge named java_obj stores the page's title
 * and subtitle in shareItem and calls sendBoard once both are present. The back key walks back
 * through the WebView's history before the page lets it go.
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
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;

/**
 * @Description 底部按钮“1”的第二个界面
 */
public class Menu1FragmentSub2 extends WebviewBaseFragment {

    @InjectView(R.id.webview_container)
    RelativeLayout webviewContainer;
    @InjectView(R.id.progressbarela)
    RelativeLayout progressbarela;

    private Context mContext;
    /**
     * One shared instance until it is destroyed; the bundle is applied only when it is first
     * created.
     */
    private static Menu1FragmentSub2 fragment = null;

    /**
     * The bundle only reaches the fragment when a new one is made; later calls ignore their
     * argument.
     */
    public static Menu1FragmentSub2 newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new Menu1FragmentSub2();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 1 are acted on, and their obj must be the url
            // String.
            if (msg.what == 1) {
                String url = (String) msg.obj;
                webView.loadUrl(url);
                //设置Alias
                JpushAliasSetManager.setAlias(mContext, url);
            }
        }
    };


    public String getTAG() {
        return "Menu1FragmentSub2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Uses the same layout as Menu1FragmentSub1, whose ids match the ones
        // Menu1FragmentSub2$$ViewInjector looks up.
        View convertView = inflater.inflate(R.layout.fragment_menu1_sub1, container, false);
        // Must come before initViewData, which uses both injected layouts.
        ButterKnife.inject(this, convertView);
        initViewData();
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity homeAct = getActivity();
        if (homeAct instanceof CubeHomePageActivity) {
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity) homeAct;
            // Records this fragment as the host activity's currentFragment whenever it attaches to
            // a CubeHomePageActivity.
            cubeHomeAct.currentFragment = this;
        }
    }

    @Override
    public void onDestroy() {
        // The check clears the shared field only while it still points at this object.
        super.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if (fragment == this) {
            fragment = null;
        }
    }

    private void initViewData() {
        webView = super.initWebView(mContext, progressbarela, handler);
        // The bridge is added before loadUrl, since a WebView only injects the object into pages
        // loaded after it is added.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // Empties the container first, so the new WebView is its only child.
        webviewContainer.removeAllViews();
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay is hidden only at full progress, and GONE frees its space.
                if (newProgress == 100) {
                    progressbarela.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(ConstData.HOME_BOM_URLS.BOM2URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With page history, back goes one page back, calls sendBoard with the current
            // shareItem, and consumes the key. Otherwise super is called and false is returned.
            if (webView.canGoBack()) {
                webView.goBack();
                sendBoard(shareItem);
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 接口
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getPageTitle(String titleStr) {
            // Runs on the WebView's bridge thread. The title is stored, and sendBoard is called
            // only when a subtitle is already set. For example, title first means no send; the
            // later subtitle call sends.
            shareItem.pageTitle = titleStr;
            if (!TextUtils.isEmpty(shareItem.pageSubTitle)) {
                sendBoard(shareItem);
            }
        }

        @JavascriptInterface
        public void getPageSubTitle(String subTitleStr) {
            // Stores the subtitle and sends only once a title is already set. After both are set,
            // each further call sends again.
            shareItem.pageSubTitle = subTitleStr;
            if (!TextUtils.isEmpty(shareItem.pageTitle)) {
                sendBoard(shareItem);
            }
        }
    }
}
