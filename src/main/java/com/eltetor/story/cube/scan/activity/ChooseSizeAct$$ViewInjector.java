/*
 * Binds each view field of ChooseSizeAct from the source by resource id and wires three views to
 * the activity's click methods; reset nulls the same fields. findRequiredView raises an error
 * carrying the quoted description if an id is missing from the layout. The fields are written
 * directly, so they cannot be private in the activity.
 */
package com.eltetor.story.cube.scan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class ChooseSizeAct$$ViewInjector {
  /**
   * Fields are assigned in a fixed order, and each cast must match the widget type declared for
   * that id in the layout, or a ClassCastException stops the binding.
   */
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.scan.activity.ChooseSizeAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (com.eltetor.story.base.widget.LoadingLayout) view;
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListView'");
    target.mListView = (com.eltetor.story.base.widget.XListView) view;
    view = finder.findRequiredView(source, R.id.current_city_rlayout, "field 'curlayout' and method 'jumpToChooseCity'");
    target.curlayout = (android.widget.RelativeLayout) view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap opens the city screen only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToChooseCity();
        }
      });
    view = finder.findRequiredView(source, R.id.nearby, "field 'nearbyTv'");
    target.nearbyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.goto_address, "field 'gotoAddress' and method 'jumpToAddressList'");
    target.gotoAddress = (android.widget.RelativeLayout) view;
    // Tapping the address row calls jumpToAddressList, with the same debouncing.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToAddressList();
        }
      });
    view = finder.findRequiredView(source, R.id.address_value, "field 'addressValue'");
    target.addressValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.all_price, "field 'allPriceTv'");
    target.allPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'checkGenOrderParam'");
    target.payBtn = (android.widget.Button) view;
    // Debouncing matters most here: a double tap on pay would otherwise start checkGenOrderParam
    // twice and could send two order requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkGenOrderParam();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = (com.eltetor.story.base.widget.titlebar.SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    target.topContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scan_help_id, "field 'scan_help_id'");
    target.scan_help_id = (android.widget.ImageView) view;
  }

  /**
   * Nulls every bound field so the activity holds no views after unbinding; fields must not be
   * used after this call.
   */
  public static void reset(com.eltetor.story.cube.scan.activity.ChooseSizeAct target) {
    target.loadingLayout = null;
    target.mListView = null;
    target.curlayout = null;
    target.nearbyTv = null;
    target.gotoAddress = null;
    target.addressValue = null;
    target.allPriceTv = null;
    target.payBtn = null;
    target.titleBar = null;
    target.topContainer = null;
    target.scan_help_id = null;
  }
}
