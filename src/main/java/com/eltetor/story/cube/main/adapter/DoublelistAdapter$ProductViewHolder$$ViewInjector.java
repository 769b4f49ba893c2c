/*
 * Binds the view fields of a product cell holder from a source view by resource id, and clears
 * them again. The holder's fields are filled only after inject has run, and reset sets all six
 * back to null.
 */
package com.eltetor.story.cube.main.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife Injector
 */
public class DoublelistAdapter$ProductViewHolder$$ViewInjector {

    /**
     * Looks up each id under source through the finder. The quoted field name only labels the
     * error raised when a required view is missing. Each cast assumes the layout's view type
     * matches the holder field's type.
     */
    public static void inject(final ButterKnife.Finder finder, final DoublelistAdapter.ProductViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.circle_product_circle_img, "field 'productImg'");
        target.productImg = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.cubename, "field 'cubeName'");
        target.cubeName = (TextView) view;
        view = finder.findRequiredView(source, R.id.portrait_eye, "field 'portEye'");
        target.portEye = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.portrait_share, "field 'portShare'");
        target.portShare = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.smartsplitline, "field 'smartLine'");
        // The split line is kept as a plain View, so no cast is needed.
        target.smartLine = view;
        view = finder.findRequiredView(source, R.id.shareOrShow, "field 'shareOrShow'");
        target.shareOrShow = (TextView) view;
    }

    /**
     * Drops every view reference held by the holder, including shareOrShow.
     */
    public static void reset(DoublelistAdapter.ProductViewHolder target) {
        target.productImg = null;
        target.cubeName = null;
        target.portEye = null;
        target.portShare = null;
        target.smartLine = null;
        target.shareOrShow=null;
    }
}
