/*
 * Binds AddressListAct's loading layout, list view and title bar fields to the views with matching
 * ids in the given source. Each lookup is required, so inject throws if the layout lacks one.
 * reset sets the three fields back to null.
 */
package com.eltetor.story.cube.address.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.LoadingLayout;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class AddressListAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.address.activity.AddressListAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LoadingLayout) view;
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListView'");
    target.mListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
    target.sdkTitleBar = (SDKTitleBar) view;
  }

  public static void reset(com.eltetor.story.cube.address.activity.AddressListAct target) {
    target.loadingLayout = null;
    target.mListView = null;
    target.sdkTitleBar = null;
  }
}
