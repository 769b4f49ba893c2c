/*
 * Binds the share row's icon, title and click area into a ContactAdapter.ShareHolder by view id,
 * and clears them again in reset. inject must run before the holder's fields are read.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class ContactAdapter$ShareHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactAdapter.ShareHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name is what its error
    // message reports.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.clickitem, "field 'clickitem'");
    target.clickitem = (LinearLayout) view;
  }

  public static void reset(ContactAdapter.ShareHolder target) {
    target.icon = null;
    target.title = null;
    target.clickitem = null;
  }
}
