/*
 * Shows short messages either as standard Toasts or, on devices whose model name starts with "mi",
 * through one overlay view that is added once to the window manager. The overlay path is taken
 * only below Android M or when drawing overlays is permitted. A handler drives that path: it sets
 * the text, shows the view and hides it after a delay. The boolean overloads turn success into the
 * ok or error icon resource, then hand off to the overloads that take an int icon.
 */
package com.eltetor.story.base.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.story.R;

public class ToastManager
{
	// toast是否采用自定义的view
	private static boolean isCustomToast = Build.MODEL.toLowerCase().startsWith("mi");

	/**
	 * Created on the first overlay toast and reused after that; it stays attached to the window,
	 * and only its visibility changes.
	 */
	private static View toast_view;

	private static WindowManager mWindowManager;

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * first loads this class.
	 */
	private static ToastHandler handler = new ToastHandler();

	/**
	 * 
	 * show the success or error
	 * 
	 * @param context the context
	 * @param success success or error
	 * @param toast_msg content
	 */
	public static void show(Context context, boolean success, String toast_msg)
	{
		show(context, success ? R.drawable.toast_ok_icon : R.drawable.toast_error_icon, toast_msg);
	}

	/**
	 * do not add icon
	 * 
	 * @param toast_msg text
	 * @param context ctx
	 */
	public static void show(Context context, String toast_msg)
	{
		// Icon id 0 stands for no icon.
		show(context, 0, toast_msg);
	}

	/**
	 * string get from id
	 * 
	 * @param context context
	 * @param success success
	 * @param resid resource id
	 */
	public static void show(Context context, boolean success, int resid)
	{
		show(context, success ? R.drawable.toast_ok_icon : R.drawable.toast_error_icon,
				context.getResources().getString(resid));
	}

	/**
	 * @param context context
	 * @param iconID icon_id
	 * @param toast_msg string
	 * @return Toast
	 */
	public static synchronized Toast show(final Context context, final int iconID, final String toast_msg)
	{

		Toast toast = null;
		// With the custom flag set, the overlay path also needs an API level below M or overlay
		// permission; otherwise a standard toast is shown.
		if (isCustomToast && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)))
		{
			if (null == toast_view)
			{
				toast_view = LayoutInflater.from(context).inflate(R.layout.toast, null);

				mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.gravity = Gravity.BOTTOM;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				// TYPE_SYSTEM_ALERT draws the view above other windows, and NOT_FOCUSABLE with
				// NOT_TOUCHABLE lets input pass through to whatever lies beneath.
				params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				params.format = PixelFormat.TRANSLUCENT;
				params.verticalMargin = 0.1F;
				params.windowAnimations = 0;
				mWindowManager.addView(toast_view, params);
			}
			// The overlay text is set later by the handler, not directly here.
			Message msg = Message.obtain(ToastManager.handler);
			msg.what = ToastHandler.TOAST;
			msg.obj = new MessageHolder(iconID, toast_msg);
			ToastManager.handler.sendMessage(msg);
		} else
		{
			toast = new Toast(context);
			toast.setView(getToastView(context, iconID, toast_msg));
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
		// Null on the overlay path, so callers get a Toast only from the standard path.
		return toast;

	}

	/**
	 * @param context context
	 * @param toast_msg text
	 * @param durationInMs durationInMs
	 */
	public static void show(Context context, String toast_msg, int durationInMs)
	{
		show(context, 0, toast_msg, durationInMs);
	}

	/**
	 * @param context context
	 * @param iconID iconId
	 * @param toast_msg text
	 * @param durationInMs durationInMs
	 */
	public static synchronized void show(Context context, final int iconID, final String toast_msg, final int durationInMs)
	{
		final Toast toast = show(context, iconID, toast_msg);
		if (null != toast)
		{
			// Cancels the toast 500 ms before the requested time, so durationInMs 2000 cancels it
			// after 1500 ms; the overlay path returns null and keeps its own fixed 1500 ms timing.
			toast.getView().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					toast.cancel();
				}
			}, durationInMs - 500);
		}

	}

	/**
	 * @param context context
	 * @param success success
	 * @param toast_msg text
	 * @param durationInMs durationInMs
	 */
	public static void show(Context context, boolean success, String toast_msg, int durationInMs)
	{
		show(context, success ? R.drawable.toast_ok_icon : R.drawable.toast_error_icon, toast_msg, durationInMs);
	}

	private static View getToastView(Context context, int iconID, String toast_msg)
	{
		View localView = LayoutInflater.from(context).inflate(R.layout.toast, null);
		((TextView) localView.findViewById(R.id.message)).setText(toast_msg);
		return localView;
	}

	private static class ToastHandler extends Handler
	{
		static final int DISTOAST = 222;
		static final int TOAST = 111;

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case ToastHandler.TOAST:
				{
					// Dropping any pending hide first makes a new toast restart the 1500 ms timer,
					// so the previous toast's hide cannot cut it short.
					removeMessages(ToastHandler.DISTOAST);
					ToastManager.toast_view.setVisibility(View.VISIBLE);

					MessageHolder holder = (MessageHolder) msg.obj;
					int icon_id = holder.icon_id;
					String text = holder.toast_msg;

					((TextView) toast_view.findViewById(R.id.message)).setText(text);

					sendEmptyMessageDelayed(ToastHandler.DISTOAST, 1500);
					break;
				}
				case ToastHandler.DISTOAST:
				{
					// GONE hides the overlay but leaves it attached, so the next toast only
					// switches visibility back.
					ToastManager.toast_view.setVisibility(View.GONE);
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Carries the icon and text from show to the handler through Message.obj.
	 */
	private static class MessageHolder
	{
		int icon_id;
		String toast_msg;

		MessageHolder(int iconId, String toastMsg)
		{
			icon_id = iconId;
			toast_msg = toastMsg;
		}
	}
}
