/*
 * A web view whose constructors all turn on JavaScript, and which works with an enclosing
 * ScrollView given through setScrollView. On each touch down it asks that parent not to intercept,
 * so the page gets the gesture, and on a move it gives interception back. isTop and isBottom
 * measure the page's own scroll position.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.eltetor.story.base.widget.scrollview.StickyScrollView;

public class WlxWebView extends WebView {

	private Context context;

	public WlxWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public WlxWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getSettings().setJavaScriptEnabled(true);
	}

	public WlxWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * Returned by onInterceptTouchEvent; ACTION_DOWN sets it to true and ACTION_UP clears it.
	 */
	private boolean isScroll = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return isScroll;
	}

	/**
	 * Any ScrollView may be given; the down handler clears isPullData only when it is a
	 * StickyScrollView.
	 */
	public void setScrollView(ScrollView sv) {

		parentScrollView = sv;
	}

	ScrollView parentScrollView;
	PointF downP = new PointF();
	PointF curP = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (parentScrollView instanceof StickyScrollView) {
				((StickyScrollView) parentScrollView).isPullData = false;
			}

			if (parentScrollView instanceof StickyScrollView) {

			}
			isScroll = true;
			curP.x = event.getX();
			curP.y = event.getY();
			if (parentScrollView != null) {
				// Stops the parent ScrollView from taking the gesture from its first event; a
				// later move hands it back.
				parentScrollView.requestDisallowInterceptTouchEvent(true);
			}

			break;
		case MotionEvent.ACTION_UP:
			isScroll = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = event.getY(event.getPointerCount() - 1);

			if (isBottom()) {
				isScroll = false;
			}
			if (isBottom() && curP.y - moveY < 0) {
				isScroll = true;
			}
			if (isTop()) {
				isScroll = false;
			}
			if (isTop() && curP.y - moveY > 0) {
				isScroll = true;
			}
			isScroll = false;

			if (parentScrollView != null) {
				parentScrollView.requestDisallowInterceptTouchEvent(false);
			}

		}

		return super.onTouchEvent(event);
	}

	/**
	 * 判断是否滑动到了webview的底部
	 */
	private boolean isBottom() {
		// Content height is unscaled, so it is multiplied by getScale before the comparison with
		// the viewport bottom, and being within one pixel counts as the bottom: 1000 × 2 = 2000
		// against 800 + 1200 = 2000 gives 0, so true.
		if ((getContentHeight() * getScale()) - (getHeight() + getScrollY()) < 1) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTop() {
		if (getScrollY() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
