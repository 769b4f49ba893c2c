/*
 * Binds the title row's single TextView into a ContactAdapter.TitleHolder by id, and reset sets it
 * back to null.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class ContactAdapter$TitleHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactAdapter.TitleHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * After reset the holder's title stays null until inject runs again.
   */
  public static void reset(ContactAdapter.TitleHolder target) {
    target.title = null;
  }
}
