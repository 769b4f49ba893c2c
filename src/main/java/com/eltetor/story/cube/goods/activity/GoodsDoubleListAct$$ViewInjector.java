/*
 * Binds the five view fields of GoodsDoubleListAct to views looked up by resource id, and clears
 * them again. inject fetches each view through the ButterKnife finder and casts it to the type of
 * the field it fills. reset nulls the same five fields, so the activity no longer holds the views.
 */
package com.eltetor.story.cube.goods.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.LoadingLayout;
import com.eltetor.story.base.widget.RoundProgressBar;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;

public class GoodsDoubleListAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.eltetor.story.cube.goods.activity.GoodsDoubleListAct target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from source, and the third argument names
        // the field in that error. The cast that follows fails if the layout puts a view of
        // another type under that id.
        view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
        target.loadingLayout = (LoadingLayout) view;
        view = finder.findRequiredView(source, R.id.mListview, "field 'mListView'");
        target.mListView = (XListView) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'sdkTitlebar'");
        target.sdkTitlebar = (SDKTitleBar) view;
        view = finder.findRequiredView(source, R.id.roundProgressBar_id, "field 'rodProcessBar'");
        target.rodProcessBar = (RoundProgressBar) view;
        view = finder.findRequiredView(source, R.id.rodProgressbar_container, "field 'rodBarContainer'");
        target.rodBarContainer = (RelativeLayout) view;
    }

    /**
     * Covers exactly the fields that inject fills, so the two methods must be changed together.
     */
    public static void reset(com.eltetor.story.cube.goods.activity.GoodsDoubleListAct target) {
        target.loadingLayout = null;
        target.mListView = null;
        target.sdkTitlebar = null;
        target.rodProcessBar = null;
        target.rodBarContainer = null;
    }
}
