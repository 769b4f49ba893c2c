/*
 * Binds the title bar and web view of NotifyShowAct from its layout and clears them again;
 * ButterKnife calls inject during setup and reset on teardown.
 */
package com.eltetor.story.cube.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.MyWebView;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class NotifyShowAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotifyShowAct target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so a layout without
    // it stops injection.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
    target.sdkTitleBar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.mywebview, "field 'webView'");
    target.webView = (MyWebView) view;
  }

  /**
   * Drops the view references so the activity no longer holds the views.
   */
  public static void reset(NotifyShowAct target) {
    target.sdkTitleBar = null;
    target.webView = null;
  }
}
