/*
 * Binds GouxuanSizeAct's list field from the source by resource id, failing with the quoted
 * description if the id is absent, and reset nulls that field again.
 */
package com.eltetor.story.cube.scan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class GouxuanSizeAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.scan.activity.GouxuanSizeAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
  }

  public static void reset(com.eltetor.story.cube.scan.activity.GouxuanSizeAct target) {
    target.mListView = null;
  }
}
