/*
 * Abstract popup that shows a subclass's layout inside a full-size, focusable PopupWindow dropped
 * below an anchor view. The constructor builds the content at once by calling getLayoutID, so a
 * subclass must return its id without relying on its own constructor having run. A tap on the
 * surrounding frame, the back key, or a click routed to onClick closes it through
 * closeWindowWithAnimation. Callers must call setAnchorView before showPopWindow, and
 * setOnItemClickListener before any view that uses this object as its click listener is clicked.
 */
package com.eltetor.story.base.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.eltetor.story.R;
import com.eltetor.story.base.application.TravelBaseApplication;

public abstract class  CustomPopWindow implements View.OnClickListener {
	private PopupWindow mPopWindow = null;
	private View mDropDownAnchorView;
    private SelectClick mListener;
    private Context mContext;
    public View mView;

	public CustomPopWindow(Context context) {
        this.mContext = context;
        View view = initContentView();
        // A focusable window can take key input, and the back-key handler on mView depends on
        // that.
        mPopWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            // With outside touches off, taps outside the window do not dismiss it; the content
            // frame's own click handler closes it instead.
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setFocusable(true);
	}

    public void setOnItemClickListener(SelectClick listener){
        this.mListener = listener;
    }

    public void setData(int point){

    }

    public abstract int getLayoutID();

    private SpannableStringBuilder setTextViewApperanceSelect(int number) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String register = "";
        ssb.append(register);
        return ssb;
    }

    private SpannableStringBuilder setTextViewApperanceUnSelect(int number) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String register = "";
        ssb.append(register);
        ssb.setSpan(new TextAppearanceSpan(this.mContext, R.style.text_15_666666), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new TextAppearanceSpan(this.mContext, R.style.text_15_666666), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new TextAppearanceSpan(this.mContext, R.style.text_15_666666), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

	public void setAnchorView(View anchorView) {
		mDropDownAnchorView = anchorView;
	}

    public void setBgroundDrawable(Drawable d){
        mPopWindow.setBackgroundDrawable(d);
    }

	/**
	 * The anchor is dereferenced here, so setAnchorView must come first; the width and height are
	 * reset to fill the parent on every show.
	 */
	public void showPopWindow() {
		mPopWindow.setWidth(LayoutParams.FILL_PARENT);
		mPopWindow.setHeight(LayoutParams.FILL_PARENT);
		mPopWindow.setWindowLayoutMode(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mPopWindow.showAsDropDown(mDropDownAnchorView);

        int[] location = new int[2];
        mDropDownAnchorView.getLocationOnScreen(location);
        mPopWindow.setFocusable(true);
	}

	private View initContentView() {
        FrameLayout contentView = new FrameLayout(mContext);
        FrameLayout.LayoutParams backLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        backLayoutParam.gravity = Gravity.TOP;

        mView = LayoutInflater.from(mContext).inflate(getLayoutID(), null);
        // mView has to be focusable in touch mode to receive the back key through its key
        // listener.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        loadAnimation(mView, R.anim.custom_popwindow_in, false);
        mView.setFocusable(true);
        // Taps that the inflated layout's views do not consume fall through to this frame and
        // close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeWindowWithAnimation();
            }
        });;
        mView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isEventReturned = false;
                // Only BACK is consumed; other keys return false and go on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindowWithAnimation();
                    isEventReturned = true;
                }
                return isEventReturned;
            }
        });
        contentView.addView(mView, backLayoutParam);
        return contentView;
    }

    /**
     * The window is dismissed at once if it is showing, and then the exit animation starts; its
     * end listener dismisses again only if the window is still showing.
     */
    private void closeWindowWithAnimation() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        loadAnimation(mView, R.anim.custom_popwindow_out, true);
    }

    private void loadAnimation(View view, int resId, boolean isSetListener) {
        Animation loadAnimation = AnimationUtils.loadAnimation(TravelBaseApplication.getAppContext(), resId);
        // Fill-after keeps the view in the animation's final state instead of snapping back.
        loadAnimation.setFillAfter(true);
        view.startAnimation(loadAnimation);
        if (isSetListener) {
            loadAnimation.setAnimationListener(new EndAnimationListener());
        }
    }

    private class EndAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // The dismiss is posted to the current thread's looper, so it runs after the animation
            // callback returns rather than inside it.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    public interface SelectClick {
        public void finishSelect(int itemID);
    }

    @Override
    public void onClick(View view) {
        view.getId();
        mListener.finishSelect(0);
        closeWindowWithAnimation();
    }
}
