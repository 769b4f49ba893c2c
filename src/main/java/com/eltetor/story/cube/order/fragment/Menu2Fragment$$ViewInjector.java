/*
 * Binds webviewContainer, progressbarela and mTitleBar of a Menu2Fragment to views looked up by id
 * in source, casting each to its field type. All three lookups use findRequiredView, so none may
 * be absent from the layout.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class Menu2Fragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Menu2Fragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
        target.webviewContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
        target.progressbarela = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
        target.mTitleBar = (SDKTitleBar) view;
    }

    /**
     * Nulls the three bound fields, undoing inject.
     */
    public static void reset(Menu2Fragment target) {
        target.webviewContainer = null;
        target.progressbarela = null;
        target.mTitleBar = null;
    }
}
