/*
 * Binds SettingsActivity's app icon view into its appIcon field and makes a tap on it call
 * gotoProductList; reset clears that field again. findRequiredView fails with an error naming the
 * field if the icon id is missing from the layout.
 */
package com.eltetor.story.cube.session.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.CircleImageView;

public class SettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.session.activity.SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appicon, "field 'appIcon' and method 'gotoProductList'");
    target.appIcon = (CircleImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.gotoProductList();
        }
      });
  }

  public static void reset(com.eltetor.story.cube.session.activity.SettingsActivity target) {
    target.appIcon = null;
  }
}
