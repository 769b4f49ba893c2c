package com.eltetor.story.cube.session.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class LoginActivity$$ViewInjector {
  /**
   * Every view is required; a missing id throws during inject, naming the field or method.
   */
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.session.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitlebar'");
    target.sdkTitlebar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.login_mobile_ET, "field 'mobileEt'");
    target.mobileEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password_ET, "field 'passwordEt'");
    target.passwordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_BTN, "method 'checkInput'");
    // Debounced, so a fast double tap triggers checkInput only once from this listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.checkInput();
        }
      });
    view = finder.findRequiredView(source, R.id.login_regist_TV, "method 'gotoRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.gotoRegist();
        }
      });
  }

  /**
   * Reset nulls the fields but leaves the click listeners on the views.
   */
  public static void reset(com.eltetor.story.cube.session.activity.LoginActivity target) {
    target.sdkTitlebar = null;
    target.mobileEt = null;
    target.passwordEt = null;
  }
}
