/*
 * Binds three views of ContractListActivity by id through the ButterKnife finder, casting each
 * view to its field's type. reset nulls those same fields so the activity no longer holds the
 * views.
 */
package com.eltetor.story.cube.contracts.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.contracts.widget.SideBar;

public class ContractListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContractListActivity target, Object source) {
    View view;
    // The quoted text names the field in the finder's error when the id cannot be found in source.
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
    target.sdkTitleBar = (SDKTitleBar) view;
    view = finder.findRequiredView(source, R.id.sideBar, "field 'indexBar'");
    target.indexBar = (SideBar) view;
  }

  public static void reset(ContractListActivity target) {
    target.mListView = null;
    target.sdkTitleBar = null;
    target.indexBar = null;
  }
}
