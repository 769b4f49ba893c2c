package com.eltetor.story.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetor.story.R;

/**
 * XListView's load-more footer. Pulling up grows its bottom margin; states: 0 shows the hint
 * text, 1 release to load, 2 loading.
 */
public class XListViewFooter extends LinearLayout {
    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mHint;
    private String hintText = "查看更多";

    public XListViewFooter(Context context) {
        super(context);
        // Inflated without a root, then added with explicit params.
        mContent = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        mHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Becomes the state-0 text, and is shown right away even in another state.
     */
    public void setHintText(String text) {
        hintText = text;
        mHint.setText(text);
    }

    public void setState(int state) {
        mProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        // Any state other than 0 or 1 shows the loading text; the progress bar shows only for 2.
        mHint.setText(state == 0 ? hintText : state == 1 ? "松开载入更多" : "正在加载...");
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the last margin stays.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = height;
        mContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
    }

    public void show() {
        mContent.setVisibility(View.VISIBLE);
    }
}
