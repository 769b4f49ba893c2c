package com.eltetor.story.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width: height = width / scaleRatio (0 keeps normal measuring).
 */
public class AutoScaleImageView extends ImageView {
    /**
     * 0 or below keeps normal measuring.
     */
    private float scaleRatio;

    public AutoScaleImageView(Context context) {
        super(context);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScaleRatio(float scaleRatio) {
        // Requests a layout only when the ratio really changes.
        if (this.scaleRatio != scaleRatio) {
            this.scaleRatio = scaleRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleRatio > 0) {
            int width = getMeasuredWidth();
            // The height ignores heightMeasureSpec. Width 300 at ratio 1.5 gives height 200.
            setMeasuredDimension(width, (int) (width / scaleRatio));
        }
    }
}
