package com.eltetor.story.cube.contracts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条: touching a letter shows it in the given TextView and moves the list to the row that
 * the list's SectionIndexer adapter gives for that letter (as a char code).
 */
public class SideBar extends View {
    /**
     * Touch and draw both index rows in this order: three non-letter entries, A–Z, then '#', 30
     * rows in all.
     */
    private static final char[] SECTIONS = "邀友加ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a row. With height 600 each row is 20px, so y = 45 gives index 2. The max
        // avoids dividing by zero before layout.
        int index = (int) (event.getY() * SECTIONS.length / Math.max(getHeight(), 1));
        // Clamped because a drag can leave the view's bounds.
        index = Math.max(0, Math.min(index, SECTIONS.length - 1));
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (textView != null) {
                textView.setText(String.valueOf(SECTIONS[index]));
                textView.setVisibility(VISIBLE);
            }
            ListAdapter adapter = listView == null ? null : listView.getAdapter();
            // Headers wrap the adapter, so it is unwrapped to find the SectionIndexer.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                int position = ((SectionIndexer) adapter).getPositionForSection(SECTIONS[index]);
                // -1 means no row for that section, and the list is left where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        } else if (textView != null) {
            // Up and cancel hide the floating letter.
            textView.setVisibility(INVISIBLE);
        }
        // Returning true consumes the down event, so move and up keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / SECTIONS.length;
        // Text fills 80% of the row height or the width, whichever is smaller.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            // The baseline sits at 0.8 of each row, so glyphs hang inside their own slot.
            canvas.drawText(String.valueOf(SECTIONS[i]), x, itemHeight * (i + 0.8f), paint);
        }
    }
}
