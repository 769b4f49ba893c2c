package com.eltetor.story.base.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of the ViewPager, with the current page filled. With snap off the
 * filled circle follows the drag; with snap on it jumps when a page is selected.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean snap;
    private int extraOffset;
    private int currentPage;
    private int snapPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four dp in pixels, e.g. density 2 gives an 8px radius.
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x88FFFFFF);
        fillPaint.setColor(0xFFE8453C);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Both start at the pager's current item, so the first draw is right before any scroll
        // event arrives.
        currentPage = snapPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * Extra space between circles, in dp.
     */
    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float getStep() {
        // Distance between circle centres: five radii plus extraOffset converted from dp. With
        // radius 8, density 2 and extraOffset 3 that is 40 + 6 = 46px.
        return 5 * radius + extraOffset * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The row spans (count - 1) steps plus one diameter. The trailing +1 makes up for the
        // float truncation. With 3 pages, step 40 and radius 8 that is 96 + 1 = 97 plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + (count > 0 ? (count - 1) * getStep() + 2 * radius : 0) + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = getStep();
        // Centre of the first circle, with the row centred inside the padded width.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * step - 2 * radius) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, pagePaint);
        }
        // With snap, the filled circle jumps to whole pages. Otherwise it slides, e.g. page 1 at
        // offset 0.5 draws halfway to page 2.
        float pos = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(left + pos * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        // Page events are forwarded so callers can still observe the pager through
        // setOnPageChangeListener.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, a selection during a drag leaves currentPage to onPageScrolled, so the
        // fill does not jump ahead of the finger.
        if (snap || pageOffset == 0) {
            currentPage = position;
        }
        snapPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
