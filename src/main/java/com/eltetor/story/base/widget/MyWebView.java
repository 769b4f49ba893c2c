package com.eltetor.story.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used from layout files; the screens set their own clients and settings.
 */
public class MyWebView extends WebView {

    /**
     * Only the layout constructor exists; no clients or settings are applied here.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
