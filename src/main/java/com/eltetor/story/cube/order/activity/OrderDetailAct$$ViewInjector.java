/*
 * Binds OrderDetailAct's views to its fields by resource id, wires its three click handlers, and
 * clears the fields again on reset. inject looks up each view in the given source with
 * findRequiredView, casts it to the field's type and assigns it. The quoted text names the field
 * or method for the error raised when a required view is missing.
 */
package com.eltetor.story.cube.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class OrderDetailAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailAct target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.order_name, "field 'item1title'");
    target.item1title = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_price_main, "field 'item1value'");
    target.item1value = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_scan_type, "field 'item2title'");
    target.item2title = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_price_assit, "field 'item2value'");
    target.item2value = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_price_all_title, "field 'item3title'");
    target.item3title = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_price_all, "field 'item3value'");
    target.item3value = (TextView) view;
    // payBtn is both stored and given a listener; DebouncingOnClickListener drops a click that
    // comes too soon after another, so a quick double tap does not call gotoPay twice.
    view = finder.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'gotoPay'");
    target.payBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.gotoPay();
        }
      });
    // Assigned in one step instead of through the shared view variable, with the same effect.
    target.item2Linlay = (LinearLayout) finder.findRequiredView(source, R.id.item2_linlay, "field 'item2Linlay'");
    view = finder.findRequiredView(source, R.id.goto_address, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
    target.sdkTitleBar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.store_arrow_alipay, "field 'arrowAliapy'");
    target.arrowAliapy = (ImageView) view;
    view = finder.findRequiredView(source, R.id.store_arrow_wechat, "field 'arrowWechat'");
    target.arrowWechat = (ImageView) view;
    // The two payment choice rows only get listeners and have no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.choise_alipay, "method 'choiseAliapy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.choiseAliapy();
        }
      });
    view = finder.findRequiredView(source, R.id.choise_wechat, "method 'choiseWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.choiseWechat();
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops referring to its views; the click listeners stay
   * attached to the views themselves.
   */
  public static void reset(OrderDetailAct target) {
    target.item1title = null;
    target.item1value = null;
    target.item2title = null;
    target.item2value = null;
    target.item3title = null;
    target.item3value = null;
    target.payBtn = null;
    target.item2Linlay = null;
    target.addressLayout = null;
    target.sdkTitleBar = null;
    target.arrowAliapy = null;
    target.arrowWechat = null;
  }
}
