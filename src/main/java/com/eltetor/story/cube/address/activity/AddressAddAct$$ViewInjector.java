/*
 * Binds an AddressAddAct's view fields to the views with matching resource ids in the given
 * source. It also routes clicks on the region label to pickCity and clicks on the save button to
 * checkInputParams, through debouncing listeners. Every lookup is required, and ButterKnife's
 * findRequiredView throws when an id is absent, so inject must run after the layout is set. reset
 * nulls the same fields again.
 */
package com.eltetor.story.cube.address.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class AddressAddAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.address.activity.AddressAddAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relaRootid, "field 'relaRootid'");
    target.relaRootid = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_item1, "field 'etItem1'");
    target.etItem1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_item2, "field 'etItem2'");
    target.etItem2 = (EditText) view;
    // The region label is both stored and clickable; the debouncing listener drops rapid repeat
    // taps so the picker is not opened twice in a row.
    view = finder.findRequiredView(source, R.id.tv_item3, "field 'tvItem3' and method 'pickCity'");
    target.tvItem3 = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pickCity();
        }
      });
    view = finder.findRequiredView(source, R.id.et_item4, "field 'etItem4'");
    target.etItem4 = (EditText) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
    target.sdkTitleBar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.save_address, "field 'saveAddress' and method 'checkInputParams'");
    target.saveAddress = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkInputParams();
        }
      });
  }

  /**
   * Clears the view references only; the click listeners set in inject stay on the views.
   */
  public static void reset(com.eltetor.story.cube.address.activity.AddressAddAct target) {
    target.relaRootid = null;
    target.etItem1 = null;
    target.etItem2 = null;
    target.tvItem3 = null;
    target.etItem4 = null;
    target.sdkTitleBar = null;
    target.saveAddress = null;
  }
}
