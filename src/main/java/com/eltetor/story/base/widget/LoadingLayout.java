package com.eltetor.story.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.interfaces.LoadCallBack;

/**
 * Covers its content with a loading view while a request runs, and with an error view
 * (error_img, error_text, error_btn) after a failure or an empty result. The error stays until
 * the next load starts; error_btn calls the refresh listener.
 */
public class LoadingLayout extends FrameLayout implements LoadCallBack {
    private View loadingView;
    private View errorView;
    private ImageView errorImg;
    private TextView errorText;
    private Button errorBtn;
    private View.OnClickListener refreshListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The covers are inflated into this layout before any children from the layout file.
        LayoutInflater.from(context).inflate(R.layout.widget_loading_layout, this);
        loadingView = findViewById(R.id.widget_loading_view);
        errorView = findViewById(R.id.widget_loading_error);
        errorImg = (ImageView) findViewById(R.id.error_img);
        errorText = (TextView) findViewById(R.id.error_text);
        errorBtn = (Button) findViewById(R.id.error_btn);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // children from the layout file come after the covers: keep the covers on top
        bringChildToFront(loadingView);
        bringChildToFront(errorView);
    }

    public void setRefreshClickListener(View.OnClickListener listener) {
        refreshListener = listener;
    }

    public void showError() {
        showErrorView(android.R.drawable.ic_dialog_alert, getResources().getString(R.string.no_network_errortext));
    }

    public void showNoDataError() {
        // Fixed text and icon for an empty result.
        showErrorView(android.R.drawable.ic_menu_info_details, "暂无数据");
    }

    /**
     * The button uses the refresh listener set at the moment the error is shown.
     */
    private void showErrorView(int imgRes, String text) {
        loadingView.setVisibility(GONE);
        errorImg.setImageResource(imgRes);
        // The image is made non-clickable so only the button retries.
        errorImg.setOnClickListener(null);
        errorImg.setClickable(false);
        errorText.setText(text);
        errorBtn.setText("重新加载");
        errorBtn.setOnClickListener(refreshListener);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingStart() {
        // A new load hides any earlier error.
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingFinish() {
        // an error shown by this load stays up
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onLoadFail(int code, String msg) {
        // Code and message are ignored; the network error text is always shown.
        showError();
    }
}
