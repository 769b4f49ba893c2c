package com.eltetor.story.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetor.story.R;

/**
 * XListView's pull-down header. Its visible height grows with the pull; states: 0 pull to
 * refresh, 1 release to refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ImageView mArrow;
    private ProgressBar mProgressBar;
    private TextView mHint;

    public XListViewHeader(Context context) {
        super(context);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // Starts at height 0, so the header is hidden until pulled.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Bottom gravity reveals the content from its bottom edge as the height grows.
        setGravity(Gravity.BOTTOM);
        mArrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        mHint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    public void setState(int state) {
        mArrow.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        // State 1 turns the arrow upside down.
        mArrow.setRotation(state == 1 ? 180 : 0);
        // Any state other than 0 or 1 shows the loading text.
        mHint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights clamp to 0.
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setBackGroudColor(int color) {
        mContainer.setBackgroundColor(color);
    }
}
