package com.eltetor.story.cube.splash;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;

/**
 * Binds the three boot buttons to their fields and click handlers; findRequiredView fails if any
 * id is absent from the layout.
 */
public class BootActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.splash.BootActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boot_btn1, "field 'btn1' and method 'gotoProductList'");
    target.btn1 = (RelativeLayout) view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoProductList();
        }
      });
    view = finder.findRequiredView(source, R.id.boot_btn2, "field 'btn2' and method 'gotoScan'");
    target.btn2 = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoScan();
        }
      });
    view = finder.findRequiredView(source, R.id.boot_btn3, "field 'btn3' and method 'gotoLogin'");
    target.btn3 = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoLogin();
        }
      });
  }

  /**
   * Clears the view fields so they no longer point at the released layout.
   */
  public static void reset(com.eltetor.story.cube.splash.BootActivity target) {
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
