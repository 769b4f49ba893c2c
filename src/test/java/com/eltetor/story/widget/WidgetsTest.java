package com.eltetor.story.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.widget.AutoAnmiationScaleImageView;
import com.eltetor.story.base.widget.TimeTickerView;
import com.eltetor.story.base.widget.WMMineItemView;
import com.eltetor.story.base.widget.WlxWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Widgets that no screen uses yet, driven on plain input. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so each widget is built on a
        // live activity context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A plain ScrollView as the outer view: the web view still takes the touch. */
    @Test
    public void webViewTakesTouchInPlainScrollView() {
        WlxWebView web = new WlxWebView(activity);
        web.setScrollView(new ScrollView(activity));
        // A down at (10, 10) with both times 0 and no meta state. Events from obtain() come from a
        // shared pool, so it is recycled once handled.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        web.onTouchEvent(down);
        down.recycle();
    }

    /** A row with no color attributes shows both texts in opaque default colors. */
    @Test
    public void mineItemDefaultColorsAreOpaque() {
        // Only the two text attributes are set, so every color comes from the view's own defaults.
        WMMineItemView row = new WMMineItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wmLeftText, "设置").addAttribute(R.attr.wmRightText, "已开启").build());
        // Colors are compared as full ARGB ints; a default set without an alpha byte would read
        // 0x00333333 and fail.
        assertEquals(0xff333333, ((TextView) row.findViewById(R.id.left_tv)).getCurrentTextColor());
        assertEquals(0xffcccccc, ((TextView) row.findViewById(R.id.right_tv)).getCurrentTextColor());
    }

    /** The tick start delivers at once keeps the full time; after a busy main thread the time left is shown. */
    @Test
    public void tickerShowsTimeLeft() {
        TimeTickerView ticker = new TimeTickerView(activity);
        // 10000 ms, shown as 10 seconds.
        ticker.start(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余00 天 00 小时 00 分 10 秒", ticker.getText().toString());
        // Under Robolectric this moves the simulated clock 3500 ms ahead without waiting; idle()
        // then runs the ticks that came due. 07 is expected with 6500 ms left, so the shown second
        // is not 6500 / 1000 rounded down.
        SystemClock.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余00 天 00 小时 00 分 07 秒", ticker.getText().toString());
    }

    /**
     * A layout at zero size is passed over; the first sized layout shows the capture scaled 1.3 and
     * the layouts after it keep it; the animation stops and starts again on request. Native
     * graphics, so the captured bitmap is a copy of the drawing cache as on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void animatedImageCapturesOnce() {
        AutoAnmiationScaleImageView image = new AutoAnmiationScaleImageView(activity);
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A zero-size pass gives nothing to capture.
        layout(image, 0);
        layout(image, 100);
        layout(image, 100);
        layout(image, 100);
        // 100 px source scaled by 1.3 gives 130.
        assertEquals(130, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.reStartAnima(false);
        assertNull(image.getAnimation());
        image.reStartAnima(true);
        assertNotNull(image.getAnimation());
    }

    /** A layout pass as the window runs it once the view asks for one. */
    private static void layout(View view, int size) {
        // Without the force-layout flag set here, measure() with unchanged specs skips onMeasure,
        // and the repeated passes at 100 would reach neither onMeasure nor onLayout.
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }
}
