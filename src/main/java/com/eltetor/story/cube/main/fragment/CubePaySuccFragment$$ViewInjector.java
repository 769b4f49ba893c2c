/*
 * Binds CubePaySuccFragment's three views: inject finds the web view container, progress layout
 * and title bar in source and casts each to its field type, and reset clears all three references.
 */
package com.eltetor.story.cube.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class CubePaySuccFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CubePaySuccFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
    target.webviewContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
    target.progressbarela = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mSDKTitleBar'");
    target.mSDKTitleBar = (SDKTitleBar) view;
  }

  public static void reset(CubePaySuccFragment target) {
    target.webviewContainer = null;
    target.progressbarela = null;
    target.mSDKTitleBar = null;
  }
}
