package com.eltetor.story.cube.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class CubeRegisterFragment$$ViewInjector {
  /**
   * Every lookup is required; a missing id throws during inject, and the message names the field.
   */
  public static void inject(ButterKnife.Finder finder, final CubeRegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewContainer'");
    target.webviewContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progressbarela, "field 'progressbarela'");
    target.progressbarela = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mSDKTitleBar'");
    target.mSDKTitleBar = (SDKTitleBar) view;
  }

  /**
   * Nulls the fields so the fragment keeps no view references after reset.
   */
  public static void reset(CubeRegisterFragment target) {
    target.webviewContainer = null;
    target.progressbarela = null;
    target.mSDKTitleBar = null;
  }
}
