/*
 * Binds seven views of ChooseCityAct's content to its fields and clears them again. inject looks
 * each view up by id through the ButterKnife Finder and casts it to the field's type.
 * findRequiredView fails with an error naming the field when an id is absent, so every one of
 * these views must exist in the layout. reset sets the same seven fields back to null.
 */
package com.eltetor.story.cube.scan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChooseCityAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChooseCityAct target, Object source) {
        View view;
        // When ChooseCityAct.onCreate calls ButterKnife.inject(this), source is the activity
        // itself; each cast must match the layout's widget class or a ClassCastException is
        // thrown.
        view = finder.findRequiredView(source, R.id.mListview, "field 'mListview'");
        target.mListview = (XListView)view;
        view = finder.findRequiredView(source, R.id.current_city, "field 'currentCityTV'");
        target.currentCityTV = (TextView)view;
        view = finder.findRequiredView(source, R.id.storelist_container, "field 'storeContainer'");
        target.storeContainer = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitleBar'");
        target.sdkTitleBar = (SDKTitleBar)view;
        view = finder.findRequiredView(source, R.id.no_store_tv, "field 'noStoreTV'");
        target.noStoreTV = (TextView)view;
        view = finder.findRequiredView(source, R.id.joinus_model, "field 'joinupContainer'");
        target.joinupContainer = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.joinus_banner, "field 'joinupBanner'");
        target.joinupBanner = (SimpleDraweeView)view;
    }

    public static void reset(ChooseCityAct target) {
        target.mListview = null;
        target.currentCityTV = null;
        target.storeContainer = null;
        target.sdkTitleBar = null;
        target.noStoreTV = null;
        target.joinupContainer = null;
        target.joinupBanner = null;
    }
}
