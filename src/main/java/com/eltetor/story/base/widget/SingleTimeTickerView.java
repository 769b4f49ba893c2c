/*
 * A TextView that counts down a number of milliseconds with a one-second CountDownTimer and writes
 * days, hours, minutes and seconds into TICK_FORMAT. init stores the time, and start builds a new
 * TickTimer from it after cancelling any running one. cancel keeps the time still left so a later
 * start() resumes from it, while stop discards it. The view shows itself only while less than
 * three days remain. When the count ends it hides itself and disables the view with id
 * ticket_book_btn found under its parent.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.eltetor.story.R;

public class SingleTimeTickerView extends TextView
{
	
	public static final int CART_FLAG = 0; 
	public static final int ORDER_FLAG = 1;
	
	private int mTextSyle=0;
	private TickTimer timer;
	private long totalLeavingTime;
	private long lastReadTime;
	/**
	 * Static, so setTimerFormat changes it for every instance; it must hold four %s slots, filled
	 * as day, hour, minute, second.
	 */
	private static String TICK_FORMAT = "%s 天 %s 小时 %s 分 %s 秒后结束";
	
	private Context mContext;
	private int type=CART_FLAG;
	private String flag = "";
	

	
	
	public SingleTimeTickerView(Context context) {
		super(context);
		mContext=context;
	}
	
	public SingleTimeTickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public SingleTimeTickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}
	
	/**
	 * initialize CountDownTimer class
	 * @param time
	 */
	public void init(long time){
		totalLeavingTime = time;
		lastReadTime = SystemClock.elapsedRealtime();
		
	}
	
	
	
	public void start(){
		// Cancelling first keeps two timers from writing the text at the same time.
		if(timer != null) { timer.cancel(); }
		// A time of zero or less starts nothing and leaves the current text unchanged.
		if (totalLeavingTime > 0) {
			// The TickTimer constructor already writes the starting text, before the first tick.
			timer = new TickTimer(totalLeavingTime, 1000);
			timer.start();
		}
	}
	
	public void start(long time){
		this.init(time);
		this.start();
	}
	
	public void setTimerFormat(String timerFormat){
		// A running timer picks up the new format on its next tick.
		TICK_FORMAT = timerFormat;
	}
	
	/**
	 * start CountdownTImer
	 * @param time
	 * @param type - ORDER_FLAG or CART_FLAG
	 * @param flag
	 */
	public void start(long time, int type, String flag){
		this.type = type;
		this.flag = flag;
		this.start(time);
	}
	
	
	
	public void stop(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Zeroing the time makes a later start() without an argument do nothing.
		totalLeavingTime = 0;
		
	}
	
	public void cancel(){
		if(timer != null){
			// leaving holds the last leftTime seen by onTick, or the full start time if no tick
			// has come yet, so start() continues from there.
			totalLeavingTime = timer.leaving;
			timer.cancel();
			timer = null;
		}
	}

	
	
	
	
	public static String formatTime(int t){
		if(t<10){
			// Pads single digits: 7 becomes "07", while 12 stays "12".
			return "0"+t;
		}else{
			return Integer.toString(t);
		}
	}
	
	/**CountDownTimer for ticker View*/
	private class TickTimer extends CountDownTimer {
		int sec = 0;
		int min = 0;
		int hour = 0;
		int day = 0;
		long leaving;
		/**
		 * CountTimer data set
		 * @param millisInFuture long
		 * @param countDownInterval long
		 */
		public TickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			leaving = millisInFuture;
			// Truncates to whole seconds; 90,500 ms gives 90 s, shown as 00 days 00 hours 01
			// minute 30 seconds.
			long time = millisInFuture/1000;
			sec = (int) (time % 60);
			min = (int) (time / 60 % 60);
			hour = (int) (time / 3600 % 24);
			day = (int) (time / 3600 / 24);
			setText(getHeader(day,hour,min,sec));
		}

		public String getDatePoor(long millisInFuture) {
			long nd = 24 * 60 * 60;
			long nh = 60 * 60;
			long nm = 60;
			long ns = 1000;
			long day = millisInFuture / nd;
			long hour = millisInFuture % nd / nh;
			long min = millisInFuture % nd % nh / nm;
			long s = millisInFuture % nd % nh % nm / ns;
			return day + "天" + hour + "小时" + min +"分钟";
		}

		private SpannableString getHeader(int d,int h,int m,int s) {
			String timeString;
			timeString = String.format(TICK_FORMAT,
					formatTime(d),
					formatTime(h),
					formatTime(m),
					formatTime(s)
					);
			return new SpannableString(timeString);
		}

		private String getFormatTimeMsg(int seconds) {
			// Splits seconds into minutes and seconds after removing whole hours; 3725 gives 1
			// hour, 2 minutes and 5 seconds, returned as "02:05".
			int hours = seconds / (60 * 60);
			int minutes = (seconds - (hours * 60 * 60)) / 60;
			int leaveSeconds = (seconds - (hours * 60 * 60)) - (minutes * 60);

			String minString = String.valueOf(minutes);
			String leaveSecondString = String.valueOf(leaveSeconds);
			if (minString.length() == 1) {
				minString = "0" + minString;
			}

			if (leaveSecondString.length() == 1) {
				leaveSecondString = "0" + leaveSecondString;
			}

			return minString + ":" + leaveSecondString;
		}

		/**
		 * Works the shown time out from leftTime, rounded up to whole seconds, so the tick that
		 * start() delivers at once keeps the full time and ticks skipped on a busy thread do not
		 * make the display drift.
		 */
		public void onTick(long leftTime) {
			leaving = leftTime;
			// With 3,600,001 ms left, time is 3601 s, which shows as 00 days 01 hour 00 minutes 01
			// second.
			long time = (leftTime + 999) / 1000;
			int d = (int) (time / 3600 / 24);
			int h = (int) (time / 3600 % 24);
			int m = (int) (time / 60 % 60);
			int sd = (int) (time % 60);
			// Exactly three days left (259,200 s) gives d = 3, which hides the view; one second
			// less shows it.
			if(d>=0&&d<3){
				SingleTimeTickerView.this.setVisibility(VISIBLE);
			}else{
				SingleTimeTickerView.this.setVisibility(GONE);
			}
			setText(getHeader(d,h,m,sd));
		}

		public void onFinish() {
			// stop clears the timer and the stored time, so a later start() without a time does
			// nothing.
			SingleTimeTickerView.this.stop();
			
			SingleTimeTickerView.this.setVisibility(GONE);
			// findViewById on the parent searches the parent's whole subtree; a null result leaves
			// the button as it is.
			TextView bookBtn= (TextView)((View)(getParent())).findViewById(R.id.ticket_book_btn);
			if(bookBtn!=null){
				bookBtn.setEnabled(false);
			}
		}
	}
}
