/*
 * Fills the three view fields of a MaketActSub4 from an inflated layout and clears them again.
 * inject looks up each id through the finder and casts the view to the field's type, and reset
 * nulls the same fields.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class MaketActSub4$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.order.fragment.MaketActSub4 target, Object source) {
        View view;
        // The quoted text names the field in the finder's error when the id is absent from source.
        view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
        target.webviewContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
        target.progressbarela = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mSDKTitleBar'");
        target.mSDKTitleBar = (com.eltetor.story.base.widget.titlebar.SDKTitleBar) view;
    }

    /**
     * Call only after the fragment's view is gone, since the fields then point nowhere.
     */
    public static void reset(com.eltetor.story.cube.order.fragment.MaketActSub4 target) {
        target.webviewContainer = null;
        target.progressbarela = null;
        target.mSDKTitleBar = null;
    }
}
