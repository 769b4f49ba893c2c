/*
 * Draws a two-state switch from three bitmaps: an "on" background, an "off" background and a knob.
 * The user drags the knob, and the new state is set by which half of the background the finger is
 * lifted over. setImageResource must run before the view is measured, drawn or touched, because
 * onMeasure, onDraw and onTouch all read the bitmaps and rects it creates. onTouch writes
 * isSlipping and currentX, and onDraw reads them to place the knob inside the background. A
 * release that changes the state calls the listener if one is set.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NotificationSwitchViewer extends View implements View.OnTouchListener {
	
	private Bitmap switch_on_Bkg; 	//开关打开背景图片 		
	private Bitmap switch_off_Bkg;// 开关关闭背景图片
	private Bitmap slip_Btn; 	 // 开关滑动按钮图片
	
	private Rect on_Rect; 			        //开关打开区域
	private Rect off_Rect; 				    //开关关闭区域
	
	/**
	 * Set to true only by setNotificationListener; onTouch calls the listener only while it is
	 * true.
	 */
	private boolean isSwitchListener = false; 
	/** 滑动*/
	private boolean isSlipping = false; 	
	/** 开关状态*/
	private boolean isSwitch = false; 		
	/** 手指按下时的x坐标  */
	private float previousX;	
	/** 手指滑动时的x坐标  */	           
	private float currentX;		
	/** 图片最终的x坐标  */	           
	private float originalPoint; 
	
	private NotificationListener notificationListener;
	
	public NotificationSwitchViewer(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public NotificationSwitchViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	/**
	 * 设置背景图片
	 * 
	 * @param switchOnBkg
	 *            开关打开背景图片
	 * @param switchOffBkg
	 *            开关关闭背景图片
	 * @param slipBtn
	 *            开关滑动按钮图片
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		// dp are converted to pixels with the screen density; at density 2.0 the background
		// becomes 160x80 px and the knob 80x80 px.
		float scale = getResources().getDisplayMetrics().density;
		
		switch_on_Bkg = BitmapFactory.decodeResource(getResources(),
				switchOnBkg); 
		// 倍数可以做下适配
		int dstHeight = (int) (40 * scale + 0.5f);
		// Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 80 dp gives
		// 120.5, which becomes 120.
		int dstWidth = (int) (80 * scale + 0.5f);
		switch_on_Bkg = Bitmap.createScaledBitmap(switch_on_Bkg, dstWidth,
				dstHeight, true);
		

		switch_off_Bkg = BitmapFactory.decodeResource(getResources(),
				switchOffBkg);
		switch_off_Bkg = Bitmap.createScaledBitmap(switch_off_Bkg, dstWidth,
				dstHeight, true);

		slip_Btn = BitmapFactory.decodeResource(getResources(), slipBtn);
		// The knob is scaled to a square whose side equals the background height, so it fills the
		// track vertically.
		slip_Btn = Bitmap.createScaledBitmap(slip_Btn, dstHeight, dstHeight, true);

		// 滑动按钮的坐标，在背景图片的内部的范围
		on_Rect = new Rect(switch_off_Bkg.getWidth() - slip_Btn.getWidth(), 0,
				switch_off_Bkg.getWidth(), slip_Btn.getHeight());
		// off_Rect sits at the left end and on_Rect at the right end of the track; with a 160 px
		// background and an 80 px knob, on_Rect.left is 80 and off_Rect.left is 0, and onDraw
		// reads only these left edges.
		off_Rect = new Rect(0, 0, slip_Btn.getWidth(), slip_Btn.getHeight());

	}
	
	/**
	 * 开关状态
	 * @param switchState	true/false	on/off
	 */
	public void setSwitchState(boolean switchState) {
		// Only stores the state and requests no redraw; use updateSwitchState to have the change
		// drawn at once.
		isSwitch = switchState;
	}
	/**
	 * 开关状态
	 */
	public boolean getSwitchState() {
		return isSwitch;
	}
	/**
	 * 更新开关状态并重新绘制
	 * 
	 * @param switchState 开关状态
	 */
	public void updateSwitchState(boolean switchState) {
		isSwitch = switchState;
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		// The background follows the stored state, not the finger, so during a drag it changes
		// only once the release in onTouch flips isSwitch.
		if (isSwitch) {
			//开关打开， 手指停留在on区域时
			originalPoint = on_Rect.left;
			canvas.drawBitmap(switch_on_Bkg, matrix, paint);
		} else { 
			//开关关闭时，手指停留在off区域 
			originalPoint = off_Rect.left;
			canvas.drawBitmap(switch_off_Bkg, matrix, paint); 
		}

		if (isSlipping) {         // 如果正在滑动
			if (currentX > switch_on_Bkg.getWidth()) {//如果滑动的x坐标在大于背景图的右边界
				originalPoint = switch_on_Bkg.getWidth() - slip_Btn.getWidth();
			} else { //滑动中
				// While dragging, the knob is centred under the finger; currentX 100 with an 80 px
				// knob puts its left edge at 60.
				originalPoint = currentX - slip_Btn.getWidth() / 2;
			}
		} else {
			if (isSwitch) {  // 如果手指松开，开关打开
				originalPoint = on_Rect.left;
			} else {
				originalPoint = off_Rect.left;
			}
		}

		//滑动范围限定
		if (originalPoint < 0) {
			// A finger near the left edge gives a negative left edge (currentX 20 gives -20),
			// which is clamped to 0; the else-if caps the value at background width minus knob
			// width so the knob never leaves the track.
			originalPoint = 0;
		} else if (originalPoint > switch_on_Bkg.getWidth()
				- slip_Btn.getWidth()) {
			originalPoint = switch_on_Bkg.getWidth() - slip_Btn.getWidth();
		}
		// 画出滑动按钮的Bitmap，originalPoint为Bitmap左边缘的原点x坐标
		canvas.drawBitmap(slip_Btn, originalPoint, 0, paint);
	}

	/**
	 * The measure specs are ignored and the size is exactly that of the on background, so
	 * setImageResource must already have run.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置开关的大小
		setMeasuredDimension(switch_on_Bkg.getWidth(),
				switch_on_Bkg.getHeight());
	}
	
	/**
	 * 添加回调监听
	 * @param notificationListener 监听器实例对象
	 */
	public void setNotificationListener(NotificationListener notificationListener) {
		this.notificationListener = notificationListener;
		isSwitchListener = true;
	}

	/**
	 * 监听触摸
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		//捕捉手指触摸按下动作 
		case MotionEvent.ACTION_DOWN:
			// Only the right and bottom edges are checked; a press outside them returns false and
			// starts no slide.
			if (event.getX() > switch_on_Bkg.getWidth()
					|| event.getY() > switch_on_Bkg.getHeight()) {
				return false;
			}
			isSlipping = true;
			previousX = event.getX();
			// currentX starts at the press point, so the redraw below already centres the knob
			// under the finger.
			currentX = previousX;
			break;
		//滑动中
		case MotionEvent.ACTION_MOVE: 
			currentX = event.getX();
			break;
		//捕捉手指触摸松开
		case MotionEvent.ACTION_UP:
			isSlipping = false;
			//状态保存
			boolean previousSwitchState = isSwitch;
			// Integer half of the width decides the state; with a 160 px background, releasing at
			// x = 80 or more turns the switch on.
			if (event.getX() >= (switch_on_Bkg.getWidth() / 2)) {
				isSwitch = true;
			} else {
				isSwitch = false;
			}
			// The callback fires only on a real change, so a release in the half that matches the
			// current state calls nothing.
			if (isSwitchListener && (previousSwitchState != isSwitch)) {
				//状态改变回调
				notificationListener.onSwitched(this, isSwitch);
			}
			break;
		// A parent that takes over the gesture sends cancel instead of up; the knob goes back to
		// the current state.
		case MotionEvent.ACTION_CANCEL:
			isSlipping = false;
			break;
		default:
			break;
		}

		// 重新绘制View
		invalidate();
		// Every event that got past the down check is consumed, so the move and up events of the
		// same gesture keep arriving here.
		return true;
	}
	
	/**
	 * Receives this view and the state that a release has just set.
	 */
	public interface NotificationListener {
		public void onSwitched(View v, boolean isSwitchOn);
	}
}
