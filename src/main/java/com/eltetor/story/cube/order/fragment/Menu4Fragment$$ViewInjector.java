/*
 * Binds Menu4Fragment's three view fields to views found in a source by resource id, and clears
 * them again. inject looks each view up through the ButterKnife finder and casts it to the field's
 * type, while reset sets the same fields to null.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class Menu4Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.order.fragment.Menu4Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
    target.webviewContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
    target.progressbarela = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = (SDKTitleBar) view;
  }

  /**
   * Once reset has run, these fields stay null until inject runs again.
   */
  public static void reset(com.eltetor.story.cube.order.fragment.Menu4Fragment target) {
    target.webviewContainer = null;
    target.progressbarela = null;
    target.mTitleBar = null;
  }
}
