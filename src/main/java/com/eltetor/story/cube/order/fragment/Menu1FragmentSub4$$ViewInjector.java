/*
 * Binds the webviewContainer and progressbarela fields of a Menu1FragmentSub4 to views looked up
 * by id in source. Both lookups use findRequiredView, so neither view is optional.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class Menu1FragmentSub4$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Menu1FragmentSub4 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
        target.webviewContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
        target.progressbarela = (RelativeLayout) view;
    }

    /**
     * Nulls both fields, undoing inject. They stay null until inject runs again.
     */
    public static void reset(Menu1FragmentSub4 target) {
        target.webviewContainer = null;
        target.progressbarela = null;
    }
}
