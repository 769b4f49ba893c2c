/*
 * Binds the eight views of a contact row into a ContactAdapter.ViewHolder by resource id, casting
 * each one to its field's type. reset nulls all eight. The ViewHolder constructor calls
 * ButterKnife.inject, which reaches this inject, so every field is set before the adapter reads
 * it.
 */
package com.eltetor.story.cube.order.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ContactAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    // Here the id and field names differ: have_add fills addstatus. Below, delete fills delImg and
    // contactitem_catalog fills tvCatalog.
    view = finder.findRequiredView(source, R.id.have_add, "field 'addstatus'");
    target.addstatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    // A cast throws ClassCastException if the view at that id in the layout is not of the field's
    // type.
    target.btn = (Button) view;
    view = finder.findRequiredView(source, R.id.clickitem, "field 'clickitem'");
    target.clickitem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delImg'");
    target.delImg = (Button) view;
    view = finder.findRequiredView(source, R.id.contactitem_catalog, "field 'tvCatalog'");
    target.tvCatalog = (TextView) view;
  }

  public static void reset(ContactAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.number = null;
    target.addstatus = null;
    target.btn = null;
    target.clickitem = null;
    target.delImg = null;
    target.tvCatalog = null;
  }
}
