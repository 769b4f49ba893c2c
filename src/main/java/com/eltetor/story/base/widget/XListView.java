/*
 * A ListView with pull-to-refresh and pull-to-load-more. Dragging at the first row grows the
 * header's visible height, and dragging at the last row grows the footer's bottom margin, each by
 * the finger distance divided by OFFSET_RADIO. On release, a header pulled past its full height
 * calls onRefresh, and a footer pulled past PULL_LOAD_MORE_DELTA calls onLoadMore. One shared
 * Scroller then animates the view back, with mScrollBack telling computeScroll which one it
 * drives. Callers must call stopRefresh or stopLoadMore when their work ends, because the running
 * flags block new triggers until then.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.interfaces.ShowOrHideTitleListener;

import java.util.HashSet;
import java.util.Set;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 means no touch point is recorded yet; onTouchEvent takes the first event's y, and every
	 * release resets it.
	 */
	private float mLastY = -1;
	protected Scroller mScroller;
	private OnScrollEndListener mOnScrollEndListener;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private XListViewHeader mHeaderView;
	private TextView mHeaderTimeView;
	/**
	 * Full header content height in pixels, measured once after the first layout; it stays 0 until
	 * then, which autoRefreshBy handles by measuring the content itself.
	 */
	private int mHeaderViewHeight;
	private RelativeLayout mHeaderViewContent;
	private int mTotalItemCount;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	private IXListViewListener mListViewListener;
	private TouchListViewHandleSomeThingListener mTouchSthListener;
	private XListViewFooter mFooterView;
	private int mFirstVisibleItem;
	Set<OnScrollListener> scrollListeners;
	private Context mContext;
	/**
	 * True when the latest move was not downward; while set, scroll-state changes are not reported
	 * to mTouchSthListener.
	 */
	private boolean isFlipUp;
	private float mLastMoveY;
	private View topView;

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWithContext(context);
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD)
			setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public XListView(Context context) {
		super(context);
		mContext = context;
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls the superclass directly because the overridden setOnScrollListener only adds to
		// scrollListeners; this keeps onScroll updating mTotalItemCount and forwarding to outside
		// listeners.
		super.setOnScrollListener(this);
		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView
				.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView
				.findViewById(R.id.xlistview_header_time);
		LinearLayout ll = new LinearLayout(context);
		topView = new View(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 48dp rounded to pixels: at density 2, 48 × 2 + 0.5 = 96.5, so 96.
		int height = (int) (48f * density + 0.5f);
		topView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, height));
		ll.addView(topView);
		// The wrapper holding topView is added before the refresh header, so when shown it sits
		// above it.
		this.addHeaderView(ll);
		topView.setVisibility(View.GONE);
		this.addHeaderView(mHeaderView);

		// init footer view
		mFooterView = new XListViewFooter(context);

		// init header height
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						// Runs once, because the listener removes itself, so later layouts never
						// change this threshold.
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);

					}
				});
	}

	/**
	 * 自定义尾部加载文本
	 * 
	 * @param hintText
	 */
	public void setFooterHintText(String hintText) {
		if (mFooterView != null) {
			mFooterView.setHintText(hintText);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag adds the footer only on the first setAdapter call, and before the adapter is
		// attached.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	// 是否开启下拉刷新
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only the header content is hidden; a drag still changes the header height, but its state
		// is not updated and a release does not refresh.
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示头部的topview
	 * 
	 * @param show
	 */
	public void setShowTopView(boolean show) {
		if (topView != null) {
			if (show) {
				topView.setVisibility(View.VISIBLE);
			} else {
				topView.setVisibility(View.GONE);
			}
		}
	}

	public void setFooterViewVisible(int visible) {
		mFooterView.setVisibility(visible);
	}

	// 是否开启上啦加载
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling changes the hint and drops the click handler but leaves the footer shown;
		// enabling clears a stale loading flag, resets the footer to state 0 and lets a tap start
		// loading.
		if (!mEnablePullLoad) {
			mFooterView.setHintText("没有更多了...");
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		// The flag is cleared first so that resetHeaderHeight animates the header to 0 instead of
		// holding it at full height.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	protected void invokeOnScrolling() {
		if (scrollListeners != null && scrollListeners.size() > 0) {
			for (OnScrollListener item : scrollListeners) {
				if (item instanceof OnXScrollListener) {
					OnXScrollListener l = (OnXScrollListener) item;
					l.onXScrolling(this);
				}
			}
		}
	}

	public void setmTitleListener(ShowOrHideTitleListener listener) {
		this.mTitleListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending delayed refresh from autoRefresh or autoRefreshBy, so onRefresh is not
		// called after the view leaves the window.
		handler.removeMessages(1);
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta
				+ mHeaderView.getVisiableHeight());
		// State 1 above full height, 0 below; during a refresh the header keeps state 2.
		// setSelection(0) pins the list to the top while the header grows.
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		setSelection(0);
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		Log.d("listview", "resetHeaderHeight");
		int height = mHeaderView.getVisiableHeight();
		// Skips animating when nothing is shown, or when refreshing at or below full height. The
		// target is otherwise 0, or full height when refreshing and over-pulled: at 250 with a
		// full height of 150, it scrolls by -100 to 150, or by -250 to 0 when not refreshing.
		if ((height == 0) || (mPullRefreshing && height <= mHeaderViewHeight))
			return;

		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// State 1 once the margin passes 50 px and 0 below, left alone while loading or when
		// loading is disabled.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(1);
			} else {
				mFooterView.setState(0);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Blocks another load until stopLoadMore or setPullLoadEnable(true) clears the flag.
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int rawY = (int) ev.getY(0);
		// 记录第一次touch的点
		if (mLastY == -1) {
			mLastY = rawY;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			mLastMoveY = mLastY;// 前一次渲染scrollview的坐标y
			float ypoint = ev.getY();
			if (ypoint > mLastY) {// 当向下滑动的时候
				if (mTouchSthListener != null) {
					mTouchSthListener.doSomeThingWhenTouch();
				}
				isFlipUp = false;
			} else {
				isFlipUp = true;
				mLastMoveY = ypoint;
			}
			// Example: last y 300 and this y 336 give 36, growing the header by 36 / 1.8 = 20 px;
			// the footer branch negates deltaY, so an upward drag grows it.
			final float deltaY = rawY - mLastY;//下拉布局的距离：为正值，往上推：为负值
			mLastY = rawY;
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				// is scrolling when the first item is showing
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			} else if (mTitleListener != null && getFirstVisiblePosition() > 0) {
				// Near the end the title is always shown, and elsewhere a step of over 10 px down
				// shows it and over 10 px up hides it. With 20 rows, a last visible position of 18
				// is above 17, so it shows.
				int position = getLastVisiblePosition();
				if (position > getCount() - 3) {
					mTitleListener.showTitle();
				} else if (deltaY > 10) {
					mTitleListener.showTitle();
				} else if (deltaY < -10) {
					mTitleListener.hideTitle();
				}
			}
			break;
		// Besides ACTION_UP and ACTION_CANCEL, getAction() values that carry a pointer index, such
		// as a second finger going down, also land here.
		default:
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				Log.d("listview", "1");
				// invoke refresh
				if (!mPullRefreshing && mEnablePullRefresh
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					// Starts the refresh; resetHeaderHeight below then settles the header at full
					// height instead of 0.
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				Log.d("listview", "2");
				// invoke load more.
				if (!mPullLoading && mEnablePullLoad
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					// The footer margin animates back to 0 whether or not loading started.
					startLoadMore();
				}
				resetFooterHeight();
			} else {
				Log.d("listview", "3");
				if (mListViewListener != null
						&& getFirstVisiblePosition() == 0) {
					mListViewListener.onRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame copies the Scroller's current y into the header height or footer margin, and
		// postInvalidate asks for another frame until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			// invoke the scrolling method.
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Kept in a set, so several listeners can be registered and adding one twice has no
		// effect; call order is not registration order.
		if (scrollListeners == null) {
			scrollListeners = new HashSet<OnScrollListener>();
		}
		scrollListeners.add(l);
	}

	public void removeOnScrollListener(OnScrollListener l) {
		if (scrollListeners != null) {
			scrollListeners.remove(l);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// send to user's listener
		post(new Runnable() {
			// Outside listeners run on a later pass through post, while mTouchSthListener and
			// mOnScrollEndListener below are called at once.
			@Override
			public void run() {
				if (scrollListeners != null && scrollListeners.size() > 0) {
					for (OnScrollListener item : scrollListeners) {
						item.onScrollStateChanged(view, scrollState);
					}
				}
			}
		});
		// Idle reports true and also fires onScrollEnd, while touch scrolling and flinging report
		// false.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (mTouchSthListener != null && !isFlipUp) {
				mTouchSthListener.doSomeThingWhenScroll(true);
			}
			if (mOnScrollEndListener != null) {
				mOnScrollEndListener.onScrollEnd();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			if (mTouchSthListener != null && !isFlipUp) {
				mTouchSthListener.doSomeThingWhenScroll(false);
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			if (mTouchSthListener != null && !isFlipUp) {
				mTouchSthListener.doSomeThingWhenScroll(false);
			}
		}
				}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		mFirstVisibleItem = firstVisibleItem;
		if (scrollListeners != null && scrollListeners.size() > 0) {
			for (OnScrollListener item : scrollListeners) {
				item.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setOnScrollEndListener(OnScrollEndListener l) {
		mOnScrollEndListener = l;
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onXScrolling when header/footer scrolling.
	 */
	public interface OnXScrollListener extends OnScrollListener {
		void onXScrolling(View view);
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnScrollEndListener {
		void onScrollEnd();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mListViewListener.onRefresh();
		}

	};

	public int getFirstVisibleItem() {
		return this.mFirstVisibleItem;
	}

	/**
	 * 自动刷新列表
	 */
	public void autoRefresh() {
		// A zero-duration Scroller jumps the header to 10 px past full height on the next frame
		// (160 for a 150 px header), and onRefresh follows 200 ms later. Unlike autoRefreshBy, it
		// checks neither the enable flag, the refresh state nor the list position.
		mPullRefreshing = true;
		mHeaderView.setState(2);
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, 0, 0, mHeaderViewHeight + 10, 0);
		invalidate();
		if (mListViewListener != null) {
			handler.sendEmptyMessageDelayed(1, 200);
		}
	}

	/**
	 * 自动刷新列表
	 */
	public void autoRefreshBy(boolean choice) {
		// Acts only at the first row, with pull refresh enabled and no refresh running; choice
		// decides whether onRefresh is called after 200 ms.
		mLastY = -1;
		if (getFirstVisiblePosition() == 0) {
			// invoke refresh
			if (mEnablePullRefresh && !mPullRefreshing) {
				mPullRefreshing = true;
				mScrollBack = SCROLLBACK_HEADER;

				// headerview高度为0时，先测量其内容的高度
				if (mHeaderViewHeight == 0) {

					WindowManager wm = (WindowManager) getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					 int screenWidth = wm.getDefaultDisplay().getWidth();

					// At most the screen width wide; 0x3FFFFFFF is the largest size a MeasureSpec
					// holds, so the height is in effect unbounded.
					mHeaderViewContent.measure(
							MeasureSpec.makeMeasureSpec(screenWidth,
									MeasureSpec.AT_MOST),
							MeasureSpec.makeMeasureSpec(
									0x3FFFFFFF,
									MeasureSpec.AT_MOST));
					mScroller.startScroll(0, 0, 0,
							mHeaderViewContent.getMeasuredHeight(),
							SCROLL_DURATION);
					invalidate();
				} else {
					mScroller.startScroll(0, 0, 0, mHeaderViewHeight,
							SCROLL_DURATION);
					invalidate();
				}

				mHeaderView.setState(2);
				if (mListViewListener != null) {
					if (choice)
						handler.sendEmptyMessageDelayed(1, 200);
				}
			}
			// The Scroller above has not yet changed the header, so a header still at 0 makes this
			// return at once.
			resetHeaderHeight();
		}

	}

	/**
	 * 设置 列表头部的背景颜色
	 * 
	 * @param color
	 */
	public void setHeadViewBackGroundColor(int color) {
		if (mHeaderView != null) {
			mHeaderView.setBackGroudColor(color);
		}
	}

	public interface TouchListViewHandleSomeThingListener {
		public void doSomeThingWhenTouch();

		public void doSomeThingWhenScroll(boolean arrow);
	}

	public void setTouchHandleSomeThing(TouchListViewHandleSomeThingListener l) {
		mTouchSthListener = l;
	}

	private ShowOrHideTitleListener mTitleListener;
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400; // scroll back duration
	/**
	 * The drag distance is divided by this, so the header or footer moves about 1/1.8 as far as
	 * the finger.
	 */
	private final static float OFFSET_RADIO = 1.8f;
	private final static int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
														// at bottom, trigger
														// load more.

}
