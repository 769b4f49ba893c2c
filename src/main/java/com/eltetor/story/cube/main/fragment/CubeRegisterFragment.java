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
import com.eltetor.story.cube.main.activity.CubeRegisterActivity;
import com.eltetor.story.cube.order.manager.JpushAliasSetManager;

/**
 * 注册Fragment
 */
public class CubeRegisterFragment extends WebviewBaseFragment {
    /**
     * One shared instance across all callers until it is destroyed.
     */
    private static CubeRegisterFragment fragment = null;
    private Context mContext;

    @InjectView(R.id.webview_container) RelativeLayout webviewContainer;

    @InjectView(R.id.progressbarela) RelativeLayout progressbarela;

    @InjectView(R.id.titlebar) SDKTitleBar mSDKTitleBar;

    public static CubeRegisterFragment newInstance(Bundle bundle) {
        // The bundle applies only when the instance is created. Later calls return the cached
        // fragment and ignore their bundle.
        if (fragment == null) {
            fragment = new CubeRegisterFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "CubeRegisterFragment";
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
            // The register page reloads on every resume, which drops any in-page navigation.
            webView.loadUrl(ConstData.SESSION_URLS.REGISTER_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if this is still the cached one, so a newer instance is not dropped.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity act = getActivity();
        // Only a CubeRegisterActivity host gets this fragment recorded as currentFragment.
        if (act instanceof CubeRegisterActivity) {
            ((CubeRegisterActivity) act).currentFragment = this;
        }
    }

    private void initViewData() {
        // Runs after injection, because the web view needs progressbarela and the container.
        webView = super.initWebView(mContext, progressbarela, handler);
        webviewContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is hidden only once loading reaches 100.
                if (newProgress == 100)
                    progressbarela.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the page's own title.
                mSDKTitleBar.setTitle(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the web history. Returning false leaves the key to the caller.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String URL; it is both loaded and used to set the push alias.
            String url = (String) msg.obj;
            webView.loadUrl(url);
            JpushAliasSetManager.setAlias(mContext, url);
        }
    };
}
