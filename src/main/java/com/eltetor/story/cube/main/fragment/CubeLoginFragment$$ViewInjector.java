/*
 * ButterKnife view injector for CubeLoginFragment. inject looks up three views by id in source and
 * assigns them to the fragment's package-visible fields. reset sets those same three fields back
 * to null.
 */
package com.eltetor.story.cube.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class CubeLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CubeLoginFragment target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not found in source.
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
    target.webviewContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
    target.progressbarela = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mSDKTitleBar'");
    target.mSDKTitleBar = (SDKTitleBar) view;
  }

  public static void reset(CubeLoginFragment target) {
    target.webviewContainer = null;
    target.progressbarela = null;
    target.mSDKTitleBar = null;
  }
}
