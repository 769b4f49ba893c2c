package com.eltetor.story.base.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.story.R;

/**
 * 标题栏: left, title and right; each click goes to the ISDKTitleBar listener.
 * The right button stays invisible until setRightVisibility or a widget_rightText attribute shows it.
 */
public class SDKTitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private ISDKTitleBar listener;

    public SDKTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout, so the three views below are its children and can be found
        // right away.
        LayoutInflater.from(context).inflate(R.layout.widget_sdk_titlebar, this);
        leftView = (TextView) findViewById(R.id.widget_titlebar_left);
        titleView = (TextView) findViewById(R.id.widget_titlebar_title);
        rightView = (TextView) findViewById(R.id.widget_titlebar_right);
        // A background from XML takes precedence; the default colour is only applied when none was
        // set.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.widget_titlebar_bg));
        }
        // Each attribute is applied only if present, so text from the inflated layout is otherwise
        // kept. The array is recycled once all reads are done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SDKTitleBar);
        if (a.hasValue(R.styleable.SDKTitleBar_widget_titleText)) {
            titleView.setText(a.getString(R.styleable.SDKTitleBar_widget_titleText));
        }
        if (a.hasValue(R.styleable.SDKTitleBar_widget_leftText)) {
            leftView.setText(a.getString(R.styleable.SDKTitleBar_widget_leftText));
        }
        if (a.hasValue(R.styleable.SDKTitleBar_widget_rightText)) {
            rightView.setText(a.getString(R.styleable.SDKTitleBar_widget_rightText));
            // Giving right text in XML is enough to show the right button.
            rightView.setVisibility(VISIBLE);
        }
        a.recycle();
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public void setSDKTitlebarListener(ISDKTitleBar listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClicked();
        } else if (v == titleView) {
            listener.onTitleClicked();
        } else {
            listener.onRightClicked();
        }
    }
}
