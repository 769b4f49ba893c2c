/*
 * The view snapshots itself after its first usable layout, enlarges the snapshot 1.3 times and
 * shows it as its image, and also as its background when that was requested. It then pans the
 * image back and forth without end. onLayout makes the capture and calls startAnima, which scales
 * the capture and starts an MAnimation. Each frame, MAnimation shifts the shared mMatrix and
 * pushes it to the view. setHaveBackGround only has an effect if it is called before the capture.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AutoAnmiationScaleImageView extends AutoScaleImageView {
    /**
     * Shared by startAnima, reStartAnima and MAnimation. It is replaced with an identity matrix
     * whenever a pan starts, so the offsets that have built up are dropped.
     */
    private Matrix mMatrix;
    private float scaleWidth = 1f, scaleHeight = 1f;
    /**
     * Pixels moved per frame: horizontally interpolatedTime times dx, vertically a fixed dy.
     */
    float dy = 0.3f, dx = 1.0f;
    int animCount = 0;
    private boolean mIsHaveBackGround;
    private MAnimation animation;
    /**
     * A non-null resizeBmp marks the capture as done. bmp holds the raw capture only until
     * startAnima has scaled it.
     */
    private Bitmap resizeBmp, bmp;

    public AutoAnmiationScaleImageView(Context context) {
        super(context);
    }

    public AutoAnmiationScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAnmiationScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The first layout that has a drawing cache (a view with no width or height has none) captures
     * the view and starts the animation; later layouts, such as the one the scaled bitmap asks for,
     * keep that capture.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (resizeBmp != null) {
            return;
        }
        setDrawingCacheEnabled(true);
        Bitmap cache = getDrawingCache();
        // The cache is copied because disabling the drawing cache on the next line releases it.
        bmp = cache == null ? null : Bitmap.createBitmap(cache);
        setDrawingCacheEnabled(false);
        if (bmp != null) {
            startAnima();
        }
    }

    public void setHaveBackGround(boolean haveBackGround) {
        mIsHaveBackGround = haveBackGround;
    }

    public void reStartAnima(boolean isStartAnmi) {
        // Works once startAnima has shown the scaled capture; before that this does nothing.
        if (resizeBmp != null) {
            if (isStartAnmi) {
                mMatrix = new Matrix();
                startAnimation(getAnmia());
            } else {
                clearAnimation();
            }
        }
    }


    /**
     * Requires bmp to hold a capture.
     */
    public void startAnima() {

        mMatrix = new Matrix();
        float wi = getMeasuredWidth();
        float hei = getMeasuredHeight();
        float f = wi / hei;
        setScaleRatio(1.3f);
        setImageMatrix(mMatrix);
        invalidate();

        startAnimation(getAnmia());

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        // For example, a 300x200 capture becomes 390x260.
        scaleWidth = (float) (scaleWidth * 1.3);   //缩放比例
        scaleHeight = (float) (scaleHeight * 1.3);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); //长和宽放大缩小的比例

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 10;
        // Scales the captured bitmap by 1.3 on each call; scaleWidth and scaleHeight accumulate,
        // so a repeated call would enlarge it further (onLayout calls this once).
        resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        setImageBitmap(resizeBmp);

        if (mIsHaveBackGround) {
            BitmapDrawable bd = new BitmapDrawable(resizeBmp);
            this.setBackgroundDrawable(bd);
        }
        // Only the scaled copy is kept, so the raw capture is released here.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
            System.gc();
        }
    }

    /**
     * Each pass lasts 6 seconds. Reverse repeat makes interpolatedTime rise from 0 to 1 and then
     * fall back. Every call returns a fresh animation whose pre starts at 0.
     */
    public Animation getAnmia() {
        animation = new MAnimation();
        animation.setDuration(6000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public class MAnimation extends Animation {
        private float pre = 0;

        public MAnimation() {
            super();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // When time rises the image moves left and up; when it falls it moves right and down.
            // Shifts add up on mMatrix: a rising frame at 0.5 moves 0.5 px left and 0.3 px up. The
            // first frame, at 0, fails the strict test and moves 0.3 px down.
            if (pre < interpolatedTime) {
                pre = interpolatedTime;
                mMatrix.postTranslate(-interpolatedTime * dx, -dy);
            } else {
                pre = interpolatedTime;
                mMatrix.postTranslate(interpolatedTime * dx, dy);
            }
            setImageMatrix(mMatrix);
            invalidate();
        }
    }

    private class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            animCount++;
            if (animCount % 2 == 1) {
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
