/*
 * Static helpers that show a short message, either as a system Toast or, on models whose name
 * starts with "mi" when overlays are allowed, in a single overlay view added to the window manager
 * once and then reused. On the overlay path the text goes to ToastHandler as a message; it shows
 * the view, sets the text and hides the view 1.5 s later. The Toast path returns the Toast so the
 * timed overloads can cancel it early. The overlay path returns null and ignores the duration.
 */
package com.eltetor.story.base.widget;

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

/**
 * toast管理
 */
public class ToastManager {

    private static View toast_view;
    private static WindowManager mWindowManager;
    /**
     * Devices whose model starts with "mi" get a single window-attached view instead of system
     * Toasts, while the app may draw overlays there.
     */
    private static boolean isCustomToast = Build.MODEL.toLowerCase().startsWith("mi");
    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class,
     * and handleMessage runs on that thread.
     */
    private static ToastHandler handler = new ToastHandler();


    public static void show(Context context, boolean ok, String msg) {
        // ok picks the success icon and false picks the error icon.
        show(context, ok?R.drawable.toast_ok_icon:R.drawable.toast_error_icon, msg);
    }
    public static void show(Context context, String msg) {
    	// An icon id of 0 is passed when no icon is chosen.
    	show(context, 0, msg);
    }
    public static void show(Context context, boolean ok, int stringId) {
        show(context, ok?R.drawable.toast_ok_icon:R.drawable.toast_error_icon, context.getResources().getString(stringId));
    }
    /**
     * Static synchronized locks on the class, so two threads cannot both add the overlay view.
     */
    public synchronized static Toast show(Context context, int iconID, String text) {

        // Below Android M no overlay check is made; from M on, a refused overlay permission falls
        // through to a system Toast.
        if (isCustomToast && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context))) {//小米用自定义
            // Added only on the first overlay call; later calls reuse the same view, which stays
            // attached.
            if (toast_view == null) {
                toast_view = LayoutInflater.from(context).inflate(R.layout.toast, null);
                // The application context's window manager keeps the overlay independent of the
                // calling activity.
                mWindowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.BOTTOM;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                // Not focusable and not touchable, so input passes through to the app underneath.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                params.format = PixelFormat.TRANSLUCENT;
                // Raises the view from the bottom by 10% of the screen height.
                params.verticalMargin = 0.1f;
                params.windowAnimations = 0;
                mWindowManager.addView(toast_view, params);
            }

            Message msg = Message.obtain(handler);
            msg.what = ToastHandler.TOAST;
            msg.obj = new MessageHolder(iconID, text);
            // The view is updated through the handler rather than here, on the handler's thread.
            handler.sendMessage(msg);
            return null;
        } else {
            Toast toast = new Toast(context);
            toast.setView(getToastView(context, iconID, text));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            return toast;
        }

    }

    private static class MessageHolder {
        MessageHolder(int id, String msg) {
            icon_id = id;
            toast_msg = msg;
        }

        int icon_id;
        String toast_msg;
    }

    public static void show(Context context, String text, int durationInMs) {
        show(context, 0, text, durationInMs);
    }

    public synchronized static void show(Context context, int iconID, String text, final int durationInMs) {
        final Toast toast = show(context, iconID, text);
        // The overlay path returns null, so no early cancel is scheduled there.
        if (toast != null) {
            // The cancel comes 500 ms before the requested time; 3000 ms cancels after 2500 ms.
            toast.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, durationInMs-500);
        }
    }

    public static void show(Context context, boolean ok, String msg, int durationInMs) {
        show(context, ok?R.drawable.toast_ok_icon:R.drawable.toast_error_icon, msg, durationInMs);
    }

    private static View getToastView(Context context, int iconID, String text) {
        View localView = LayoutInflater.from(context).inflate(R.layout.toast, null);
        ((TextView) localView.findViewById(R.id.message)).setText(text);
        return localView;
    }

    private static class ToastHandler extends Handler {
        static final int TOAST = 111;
        static final int DISTOAST = 222;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST:
                    // Dropping the pending hide makes each new message restart the 1.5 s display.
                    removeMessages(DISTOAST);
                    toast_view.setVisibility(View.VISIBLE);
                    MessageHolder holder = (MessageHolder) msg.obj;
                    int icon_id = holder.icon_id;
                    String text = holder.toast_msg;
                    ((TextView) toast_view.findViewById(R.id.message)).setText(text);
                    sendEmptyMessageDelayed(DISTOAST, 1500);
                    break;
                case DISTOAST:
                    // The view is only hidden, not removed, so the next message can show it again.
                    toast_view.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
