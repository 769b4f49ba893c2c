/*
 * Binds RegistActivity's views after its layout is set. inject looks up each view by id in source
 * and stores it in the matching field of target. It also attaches click listeners to the register
 * button and the get-code text, so taps on them call checkInput and getSMSCode. reset clears every
 * field that inject set, so the two methods must list the same fields.
 */
package com.eltetor.story.cube.session.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.CubeTimeTickerView;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class RegistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.session.activity.RegistActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field when the id is missing from
    // source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.number_ET, "field 'numberEt'");
    target.numberEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.sms_code_ET, "field 'smscodeEt'");
    target.smscodeEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_ET, "field 'passwordEt'");
    target.passwordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.nickname_ET, "field 'nicknameEt'");
    target.nicknameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.regist_BTN, "field 'registBtn' and method 'checkInput'");
    target.registBtn = (Button) view;
    // The debouncing listener drops extra taps that arrive before the current one is handled, so a
    // quick double tap runs only one registration check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.checkInput();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitlebar'");
    target.sdkTitlebar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.countdown, "field 'mCountDownTxt'");
    target.mCountDownTxt = (CubeTimeTickerView) view;
    view = finder.findRequiredView(source, R.id.tv_getsmscode, "field 'getsmscode' and method 'getSMSCode'");
    target.getsmscode = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.getSMSCode();
        }
      });
  }

  public static void reset(com.eltetor.story.cube.session.activity.RegistActivity target) {
    target.numberEt = null;
    target.smscodeEt = null;
    target.passwordEt = null;
    target.nicknameEt = null;
    target.registBtn = null;
    target.sdkTitlebar = null;
    target.mCountDownTxt = null;
    target.getsmscode = null;
  }
}
