/*
 * A text view counts down in whole seconds using TICK_FORMAT. init stores the time, start launches
 * a one-second TickTimer, and cancel keeps the remaining time so that start resumes from it. stop
 * clears both the timer and the time. When the count runs out, the view stops and sends a local
 * broadcast.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synerel.sdk.base.LocalBroadcasts;

/**
 * @Description: 倒计时
 *
 */
public class CubeTimeTickerView extends TextView{

	private long totalLeavingTime;
	private TickTimer timer;
	private static String TICK_FORMAT = "等待 %s 秒";

	public CubeTimeTickerView(Context context) {
		super(context);
	}

	public  CubeTimeTickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public  CubeTimeTickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(long time) {
		totalLeavingTime = time;
	}

	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		// With zero or negative time nothing is shown or started.
		if (totalLeavingTime > 0) {
			timer = new TickTimer(totalLeavingTime,
					1000L);
			timer.start();
		}
	}

	public void start(long time) {
		init(time);
		start();
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		totalLeavingTime = 0L;
	}

	public void cancel() {
		if (timer != null) {
			// Kept so that a later start() resumes from the last tick.
			totalLeavingTime = timer.leaving;
			timer.cancel();
			timer = null;
		}
	}

	private class TickTimer extends CountDownTimer {
		long leaving;
		int day;
		int hour;
		int min;
		int sec;

		public TickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			leaving = millisInFuture;
			// The first text truncates, so 5500 ms shows "05".
			sec = (int) (millisInFuture / 1000L);
			setText(getHeader(sec));
		}

		private SpannableString getHeader(int s) {
			String timeString = String.format(
					TICK_FORMAT,
					formatTime(s));
			return new SpannableString(timeString);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			leaving = millisUntilFinished;
			// The displayed count is millisUntilFinished rounded up to whole seconds, so the tick
			// start() delivers at once keeps the full time.
			int s = (int) ((millisUntilFinished + 999L) / 1000L);
			setText(getHeader(s));
		}

		@Override
		public void onFinish() {
			// Zeroes the stored time, so start() then does nothing until init or start(long) gives
			// a new time.
			stop();
			//取消并发送广播
			LocalBroadcasts.sendLocalBroadcast("COUNT_DOWN_TIMER_STOP_ACTION");
		}
	}
	
	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12".
	 */
	public static String formatTime(int t) {
		return t < 10 ? ("0" + t) : Integer.toString(t);
	}
}
