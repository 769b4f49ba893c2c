/*
 * Binds CubeMineFragment's views from a source object: inject looks up the two header TextViews
 * and stores them in the fragment's fields, then finds six menu item views and gives each a click
 * listener that calls the matching methodItem method on the fragment. reset clears only the two
 * field references. Each findRequiredView call takes a description string, which ButterKnife puts
 * in the error it raises when that view is absent.
 */
package com.eltetor.story.cube.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;

public class CubeMineFragment$$ViewInjector {
  /**
   * source is the object the Finder searches, here the inflated root passed to ButterKnife.inject.
   * The single local view is reused, so each cast or listener must come right after its own
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final CubeMineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_main_login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.mine_main_register_btn, "field 'mRegisterBtn'");
    target.mRegisterBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item1, "method 'methodItem1'");
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after the
    // previous one, so a quick double tap makes one call to methodItem1.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem1();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item2, "method 'methodItem2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem2();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item3, "method 'methodItem3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem3();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item4, "method 'methodItem4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem4();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item6, "method 'methodItem6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem6();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item7, "method 'methodItem7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.methodItem7();
        }
      });
  }

  /**
   * Only the two fields are nulled; the menu views keep their listeners, which still refer to
   * target.
   */
  public static void reset(CubeMineFragment target) {
    target.mLoginBtn = null;
    target.mRegisterBtn = null;
  }
}
