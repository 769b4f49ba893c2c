/*
 * Binds the four views of one address row to the fields of AddressAdapter.ViewHolder, and sets
 * them back to null in reset.
 */
package com.eltetor.story.cube.address.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;

public class AddressAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is looked up by id in source; findRequiredView takes the field description for its
   * error when the id is absent, and the cast fails if the view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final AddressAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiver_name, "field 'receiveNameTv'");
    target.receiveNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.receiver_phone, "field 'receivePhoneTv'");
    target.receivePhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.receiver_address, "field 'receiveAddressTv'");
    target.receiveAddressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.clickitem, "field 'clickItem'");
    target.clickItem = (LinearLayout) view;
  }

  public static void reset(AddressAdapter.ViewHolder target) {
    target.receiveNameTv = null;
    target.receivePhoneTv = null;
    target.receiveAddressTv = null;
    target.clickItem = null;
  }
}
