package com.eltetor.story.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.entity.LocationCityModel;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.order.entity.cachebean.OrderTranstCacheBean;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.model.CityStoreItem;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.session.LoginActivityTest;
import com.google.gson.Gson;
import com.synerel.sdk.base.utils.Md5Util;
import com.eltetor.story.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import stubs.server.StubServer;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the scan-order tests: fresh users, login, the screens the app starts. */
final class ScanSupport {
    /**
     * The format is latitude,longitude,province,city,street, as a test also uses for a Guangzhou
     * fix.
     */
    static final String SHANGHAI = "31.23,121.47,上海市,上海市,浦东新区世纪大道";

    private ScanSupport() {
    }

    /**
     * Puts back every static the tests change: login, city list, location, picked goods, cached
     * order, pay answers and the stub location.
     */
    static void reset() {
        StubServer.start();
        UserTokenCacheBean c = UserTokenCacheBean.getInstance();
        c.userTokenModel = null;
        c.cityList = new ArrayList<CityStoreItem>();
        c.locationCityModel = new LocationCityModel();
        GouxuanCacheBean.clearParam();
        OrderTranstCacheBean.orderItem = null;
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        System.clearProperty("stub.location");
        // The debouncer drops taps while enabled is false, and a test that stopped mid-tap could
        // leave it so.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Registers a new user on the stand-in server (password abc123) and returns the mobile. */
    static String newUser() throws Exception {
        Random rnd = new Random();
        while (true) {
            // 139 plus 8 random digits makes an 11-digit mobile. If the number is already taken,
            // register fails and the loop tries another.
            String mobile = String.format("139%08d", rnd.nextInt(100000000));
            post("user/sendCode", null, "mobile", mobile);
            // The stub server hands back the SMS code it issued for this number.
            String code = StubServer.smsCode(mobile);
            if ("200".equals(post("user/register", null, "mobile", mobile, "smscode", code,
                    "password", Md5Util.makeMD5("abc123"), "pickname", "t").get("retCode"))) {
                return mobile;
            }
        }
    }

    /** Logs in through LoginActivity; returns the token the app keeps. */
    static String login(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, mobile, "abc123");
        Wait.until(() -> UserTokenCacheBean.getInstance().userTokenModel != null);
        return UserTokenCacheBean.getInstance().userTokenModel.token;
    }

    static void addAddress(String token, String receiver, String street) throws Exception {
        // Every address gets the same phone and the Shanghai Xuhui region, which the tests'
        // expected texts rely on.
        assertEquals("200", post("user/addaddress", token, "receiver", receiver, "receiver_phone", "13911112222",
                "province", "上海市", "city", "上海市", "district", "徐汇区", "street", street, "isdefault", "0").get("retCode"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String api, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/PLStatus/api/" + api).openConnection();
        c.setDoOutput(true);
        // Calls made before login pass a null token and send no header.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter reads the whole body as one token. Gson maps JSON numbers to Double
            // here, so tests compare retCode as a string.
            return new Gson().fromJson(s.useDelimiter("\\A").next(), Map.class);
        }
    }

    /** Starts ChooseSizeAct as BootActivity's scan button does and waits for its size rows. */
    static ChooseSizeAct chooseSize() throws Exception {
        ChooseSizeAct a = Robolectric.buildActivity(ChooseSizeAct.class).setup().get();
        // The 3D打印人像 row is the sign that the size list has loaded.
        Wait.until(() -> row(list(a, R.id.mListview), "3D打印人像") != null);
        return a;
    }

    /** The activity the app asked to start next, built as the host would. */
    /** Chooses WeChat on an order screen and pays; WeChat answers unpaid. Returns the requests sent to WeChat. */
    static List<?> payWeChatUnpaid(Activity d) throws Exception {
        click(d.findViewById(R.id.choise_wechat));
        List<?> sent = WXAPIFactory.sentRequests();
        int before = sent.size();
        click(d.findViewById(R.id.payBtn));
        // The request is sent asynchronously, so the wait is on the list growing.
        Wait.until(() -> sent.size() > before);
        assertTrue(((PayReq) sent.get(sent.size() - 1)).prepayId.startsWith("wx"));
        // WeChat's unpaid answer is delivered only once WXPayEntryActivity is built.
        next(WXPayEntryActivity.class);
        Wait.until(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        return sent;
    }

    /**
     * Builds the activity from the very intent the app started, after started() has checked its
     * class.
     */
    static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The intent of the activity the app asked to start next, which must be of this class. */
    static Intent started(Class<?> cls) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    /** A tap; ButterKnife lets the next tap through only once the main looper has run. */
    static void click(View v) {
        v.performClick();
        // Runs what the tap posted to the main looper, including ButterKnife re-enabling taps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The first row of a list whose view holds the given text, or null. */
    static View row(ListView lv, String textInRow) {
        // Only rows currently laid out as children are searched, so rows scrolled out of view are
        // not found.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View r = lv.getChildAt(i);
            ArrayList<View> found = new ArrayList<View>();
            r.findViewsWithText(found, textInRow, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return r;
        }
        return null;
    }

    /** A finger dragging the list down from its top, as pull to refresh is done. */
    static void pull(ListView lv) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then moves in steps of 50 from 60 to 460, then up at 460. Event times grow
        // with y.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
    }
}
