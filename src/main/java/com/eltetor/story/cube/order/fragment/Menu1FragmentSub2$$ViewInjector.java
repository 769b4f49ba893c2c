/*
 * Binds the two RelativeLayout fields of Menu1FragmentSub2 from the given view source.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class Menu1FragmentSub2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.order.fragment.Menu1FragmentSub2 target, Object source) {
        View view;
        // findRequiredView fails if a view with this id is absent; the string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
        target.webviewContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
        target.progressbarela = (RelativeLayout) view;
    }

    /**
     * Clears both bound fields so the fragment no longer holds its old views.
     */
    public static void reset(com.eltetor.story.cube.order.fragment.Menu1FragmentSub2 target) {
        target.webviewContainer = null;
        target.progressbarela = null;
    }
}
