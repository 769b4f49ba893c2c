package com.eltetor.story.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StubServer;

/** Opens the home screen as the splash leaves it; closes every screen a test opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeScreen {
    /**
     * SplashTest restores HOST_URL to this same value after it runs.
     */
    static final String HOST = "https://city.example";
    /**
     * Kept in opening order, so closeAll() destroys later screens before the ones under them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    CubeHomePageActivity home;

    @Before
    public void openHome() {
        StubServer.start();
        // Set before the home opens, so its pages load from the test host.
        ConstData.HOST_URL = HOST;
        // Static state left by an earlier test is reset here: payment stubs answer unpaid, clicks
        // are not debounced away, and no user or cookie remains.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        // A click still in flight from an earlier test could leave this false and swallow the
        // first click here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UserTokenCacheBean.getInstance().userName = null;
        UserTokenCacheBean.getInstance().userTokenModel = null;
        CookieManager.getInstance().removeAllCookies(null);
        home = open(CubeHomePageActivity.class, null);
    }

    @After
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            // Screens already destroyed by close() or by an earlier closeAll() call are skipped. A
            // second destroy would fail.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Runs what the destroy calls posted before the next test starts.
        idle();
    }

    /** Builds an activity as the host does, and lets its fragments settle. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, as a launch would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Closes a screen this test opened, as the host does when it is left for good. */
    void close(Activity a) {
        // The controller stays in the list. closeAll() later skips it because it is destroyed.
        for (ActivityController<?> c : opened) {
            if (c.get() == a) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Builds the activity that {@code from} asked the host to start. */
    Activity openNext(Activity from) throws Exception {
        // This takes the intent off the queue, so two calls open two successive screens. It fails
        // if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations run their frames (the drawer slides as it is drawn). */
    void settle() {
        View decor = home.getWindow().getDecorView();
        // The bitmap needs a non-zero size, so the decor must already be laid out by setup().
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms advance the clock by 800 ms, enough for the drawer to slide fully.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /** Presses the back key on a screen; true if the screen took it. */
    static boolean back(Activity a) {
        // Calls onKeyDown directly, so only the activity's own back handling runs.
        boolean taken = a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return taken;
    }

    /** The page has gone from {@code from} to {@code to}: both are in its web history. */
    static void walked(android.webkit.WebView w, String from, String to) {
        // Order matters: {@code to} is pushed last, so it is current and back returns to {@code
        // from}.
        shadowOf(w).pushEntryToHistory(from);
        shadowOf(w).pushEntryToHistory(to);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    <T extends Fragment> T shown(Class<T> type) {
        return shown(type, home.getSupportFragmentManager());
    }

    /** A visible fragment of this type, among these fragments and the fragments they hold. */
    static <T extends Fragment> T shown(Class<T> type, FragmentManager fm) {
        // getFragments() can be null, and the list can hold null entries.
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            // A fragment is checked before its children, and only an added fragment's child
            // manager is searched.
            T inner = f == null || !f.isAdded() ? null : shown(type, f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toastText() {
        View v = ShadowToast.getLatestToast().getView();
        // A custom toast has its own view with R.id.message. A plain toast is read as text.
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.message)).getText().toString();
    }

    static WebViewClient client(WebviewBaseFragment f) {
        return shadowOf(f.webView).getWebViewClient();
    }

    static String loaded(WebviewBaseFragment f) {
        return shadowOf(f.webView).getLastLoadedUrl();
    }

    /** The page asks to open a link. */
    static void link(WebviewBaseFragment f, String url) {
        client(f).shouldOverrideUrlLoading(f.webView, url);
        idle();
    }

    /** The page finishes loading with these cookies. */
    static void pageFinished(WebviewBaseFragment f, String url, String cookies) {
        // "clu_auth=A7; clu_username=wang" becomes two setCookie calls on the same URL.
        for (String c : cookies.split("; ")) {
            CookieManager.getInstance().setCookie(url, c);
        }
        // The cookies are set first, so the page reads them when it finishes.
        client(f).onPageFinished(f.webView, url);
        idle();
    }
}
