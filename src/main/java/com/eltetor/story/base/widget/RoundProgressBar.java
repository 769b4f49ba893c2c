package com.eltetor.story.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring, an arc for the progress and the percentage in the middle.
 */
public class RoundProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        // postInvalidate and synchronized let these setters run off the UI thread.
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max. setMax does not re-clamp an earlier progress.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Size 120 gives stroke 10 and radius 50, so the ring's outer edge at 55 stays inside the
        // view.
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFFE8453C);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at 12 o'clock and runs clockwise; 30 of 120 sweeps 90°. max <= 0 draws
        // none.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
        // Integer division floors; 30 of 120 shows 25%.
        int percent = max > 0 ? progress * 100 / max : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE8453C);
        paint.setTextSize(size / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting by half of ascent plus descent centers the text vertically on cy.
        canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
