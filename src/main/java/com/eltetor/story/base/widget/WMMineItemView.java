/*
 * Builds one settings row by inflating a row layout into this RelativeLayout and reading the
 * WMMineItemViewStyle XML attributes once, at construction. Those attributes set the left label,
 * the optional right text, arrow, red dot, head image and switch wrapper. Only the XML constructor
 * exists, and it keeps the attribute set in a field until initView reads it. Public setters then
 * change the right text, red dot, head image and switch at run time, and head images load through
 * the shared ImageLoader instance.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.manager.TravelImageLoadOption;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WMMineItemView extends RelativeLayout {

	private Context mContext;
	private TextView mLeftTv;
	private TextView mRihgtTv;
	private ImageView mImgRedDot;
	private ImageView mImgUserHead;
	private ImageView mRightImgArrow;
	private NotificationSwitchViewer	mSwitcher;
	private View						mWrapSwitcher;
	private AttributeSet mAttributeSet;
	private TypedArray mTypedArray;

	/**
	 * Pixel values, not dp: at density 1.5 the text size is 21 and the margin 15.
	 */
	private float DEFAULT_TEXT_SIZE;
	private float DEFAULT_LEFT_MARGIN;

	public WMMineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mAttributeSet = attrs;
		// Must run before initView, because the layout methods fall back to these defaults, which
		// are 0 until this sets them.
		setDefaultSize();
		initView();
	}

	private void setDefaultSize() {
		DEFAULT_TEXT_SIZE = dip2px(mContext, 14);
		DEFAULT_LEFT_MARGIN = dip2px(mContext, 10f);
	}

	private void initView() {
		// Passing this as root attaches the inflated children directly to this view, which is why
		// the findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.wm_user_center_item_layout, this);
		mLeftTv = (TextView) findViewById(R.id.left_tv);
		mRihgtTv = (TextView) findViewById(R.id.right_tv);
		mRightImgArrow = (ImageView) findViewById(R.id.right_img_arrow);
		mImgRedDot = (ImageView) findViewById(R.id.img_red_dot);
		mImgUserHead = (ImageView) findViewById(R.id.right_img_user_head);
		mWrapSwitcher = findViewById(R.id.wrap_switcher);
		mSwitcher = (NotificationSwitchViewer) findViewById(R.id.switcher);
		mSwitcher.setImageResource(R.drawable.switch_on, R.drawable.switch_off,
				R.drawable.switch_button);
		// the layout* methods read attributes by their index in WMMineItemViewStyle
		mTypedArray=mContext.obtainStyledAttributes(mAttributeSet,
				R.styleable.WMMineItemViewStyle);
		layoutLeftTv(mTypedArray);
		layoutRightArrow(mTypedArray);
		layoutRightTv(mTypedArray);
		layoutRedDot(mTypedArray);
		layoutHead(mTypedArray);
		layoutSwitcher(mTypedArray);
	}

	private void layoutLeftTv(TypedArray typedArray) {
		mLeftTv.setText(typedArray.getString(R.styleable.WMMineItemViewStyle_wmLeftText));
		mLeftTv.setTextColor(typedArray.getColor(R.styleable.WMMineItemViewStyle_wmLeftTextColor, 0xff333333));
		// getDimension returns pixels, so the unit is PX; the default SP unit would scale the
		// value again by the font scale.
		mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				typedArray.getDimension(R.styleable.WMMineItemViewStyle_wmLeftTextSize, DEFAULT_TEXT_SIZE));
		// Fresh params replace any the inflated layout gave the label, so only what follows
		// applies: vertically centred, against the left edge, with a left margin from wmLeftMargin
		// or 10dp.
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(typedArray.getDimensionPixelSize(R.styleable.WMMineItemViewStyle_wmLeftMargin,
				(int) DEFAULT_LEFT_MARGIN), 0, 0, 0);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftTv.setLayoutParams(lp);
	}

	private void layoutRightTv(TypedArray typedArray) {
		// Shown by default; when hidden, the text, size and color attributes are not applied, and
		// INVISIBLE still keeps its layout space.
		boolean bRightTv = typedArray.getBoolean(R.styleable.WMMineItemViewStyle_wmShowRightText, true);
		if (bRightTv) {
			mRihgtTv.setVisibility(View.VISIBLE);
			mRihgtTv.setText(typedArray.getString(R.styleable.WMMineItemViewStyle_wmRightText));
			mRihgtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					typedArray.getDimension(R.styleable.WMMineItemViewStyle_wmRightTextSize,
							DEFAULT_TEXT_SIZE));
			mRihgtTv.setTextColor(typedArray.getColor(R.styleable.WMMineItemViewStyle_wmRightTextColor, 0xffcccccc));
		} else {
			mRihgtTv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets the text even when wmShowRightText was false, but does not make the view visible.
	 */
	public void setRightText(String str) {
		mRihgtTv.setText(str);
	}

	private void layoutRightArrow(TypedArray typedArray) {
		boolean bArrow = typedArray.getBoolean(R.styleable.WMMineItemViewStyle_wmShowArrow, true);
		if (bArrow) {
			mRightImgArrow.setVisibility(View.VISIBLE);
			// The arrow keeps the params from the inflated layout and only gains a right margin
			// from wmArrowRightMargin, with the same 10dp default as the left margin.
			LayoutParams lp = (LayoutParams) mRightImgArrow.getLayoutParams();
			lp.setMargins(0, 0, typedArray.getDimensionPixelSize(R.styleable.WMMineItemViewStyle_wmArrowRightMargin,
					(int) DEFAULT_LEFT_MARGIN), 0);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mRightImgArrow.setLayoutParams(lp);
			mRightImgArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			mRightImgArrow.setVisibility(View.INVISIBLE);
		}
	}

	private void layoutSwitcher(TypedArray typedArray) {
		// Hidden by default and GONE, so the wrapper takes no space unless wmShowSwitcher is true.
		boolean bSwitcher = typedArray.getBoolean(R.styleable.WMMineItemViewStyle_wmShowSwitcher, false);
		if (bSwitcher) {
			mWrapSwitcher.setVisibility(View.VISIBLE);
		} else {
			mWrapSwitcher.setVisibility(View.GONE);
		}
	}

	public void setSwitchState(boolean switchState) {
		mSwitcher.setSwitchState(switchState);
	}

	public void setSwitchListener(NotificationSwitchViewer.NotificationListener listener) {
		mSwitcher.setNotificationListener(listener);
	}

	private void layoutRedDot(TypedArray typedArray) {
		boolean bRedDot = typedArray.getBoolean(R.styleable.WMMineItemViewStyle_wmShowRedDot, false);
		if (bRedDot) {
			mImgRedDot.setVisibility(View.VISIBLE);
		} else {
			mImgRedDot.setVisibility(View.INVISIBLE);
		}
	}

	public void setRedDotVisible(boolean show) {
		if (show) {
			mImgRedDot.setVisibility(View.VISIBLE);
		} else {
			mImgRedDot.setVisibility(View.INVISIBLE);
		}
	}

	private void layoutHead(TypedArray typedArray) {
		// wmHeadSrc is applied only when wmShowHead is true; setHeadImg later loads into this view
		// whatever its visibility.
		boolean bHead = typedArray.getBoolean(R.styleable.WMMineItemViewStyle_wmShowHead, false);
		if (bHead) {
			mImgUserHead.setVisibility(View.VISIBLE);
			mImgUserHead.setImageDrawable(typedArray.getDrawable(R.styleable.WMMineItemViewStyle_wmHeadSrc));
		} else {
			mImgUserHead.setVisibility(View.INVISIBLE);
		}
	}

	public void setHeadImg(String path) {
		if (path != null) {
			if (path.contains("http")) {
				ImageLoader.getInstance().displayImage(path, mImgUserHead);
			} else {
				path = "file://" + path;
				ImageLoader.getInstance().displayImage(path, mImgUserHead);
			}

		}
	}

	/**
	 * Same path rule as setHeadImg(String); for web URLs useStorage picks headRoundOption when
	 * true and optionForHeadWithNoCache when false, while local files use the default options.
	 */
	public void setHeadImg(String path, boolean useStorage) {
		if (path != null) {
			if (path.contains("http")) {
				if (useStorage) {
					ImageLoader.getInstance().displayImage(path, mImgUserHead,TravelImageLoadOption.headRoundOption);
				} else {
					ImageLoader.getInstance().displayImage(path,
							mImgUserHead,TravelImageLoadOption.optionForHeadWithNoCache);
				}
			} else {
				path = "file://" + path;
				ImageLoader.getInstance().displayImage(path, mImgUserHead);
			}

		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 14dp at density 2.625 gives
	 * 36.75 + 0.5 = 37.25, so 37.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
