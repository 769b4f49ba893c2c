package com.eltetor.story.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 圆形图片: a Fresco view whose image is cut to a circle.
 */
public class CircleImageView extends SimpleDraweeView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the layout constructor exists, and every instance is made round here.
        init();
    }

    private void init() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    /**
     * Shows the resource through the hierarchy (no pipeline fetch), so it is drawn round like any other image.
     */
    @Override
    public void setImageResource(int resId) {
        // Drops any loaded image so the placeholder is what shows.
        setController(null);
        getHierarchy().setPlaceholderImage(resId);
    }
}
