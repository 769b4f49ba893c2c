package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.androidquery.callback.AjaxCallback;
import com.eltetor.story.Wait;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.utils.SharePreferencesUtil;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.CubeSplashActivity;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import stubs.server.StubServer;

/**
 * This is not a HomeScreen test, because it opens the splash itself with no host set.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Cleared so the test can wait for the splash to set it.
        ConstData.HOST_URL = null;
    }

    @After
    public void tearDown() {
        // The socket factory is static. Clearing it lets later tests connect again.
        AjaxCallback.setSSF(null);
        // Matches HomeScreen.HOST for tests that run after this one.
        ConstData.HOST_URL = "https://city.example";
    }

    /** First run: the portal's host is taken and saved, and after the logo the home screen opens. */
    @Test
    public void hostFromPortalThenHome() throws Exception {
        CubeSplashActivity splash = Robolectric.buildActivity(CubeSplashActivity.class).setup().get();
        // StubServer serves the portal's answer.
        Wait.until(() -> ConstData.HOST_URL != null);
        assertEquals("https://city.example", ConstData.HOST_URL);
        assertEquals("https://city.example", SharePreferencesUtil.getString("KEY_SHAREUTIL_HOSTDATA", null));
        // The logo stays for 2 s before home is started.
        Wait.forMillis(2000);
        assertEquals(CubeHomePageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Portal unreachable: the host saved on an earlier run is used. */
    @Test
    public void unreachablePortalFallsBackToSavedHost() throws Exception {
        // Saved before the splash opens, so it is the fallback when the portal fails.
        SharePreferencesUtil.saveString("KEY_SHAREUTIL_HOSTDATA", "https://saved.example");
        // Every connection fails, so the portal can't be reached.
        AjaxCallback.setSSF(new SocketFactory() {
            public Socket createSocket() {
                return new Socket();
            }

            public Socket connectSocket(Socket s, String h, int p, InetAddress a, int lp, HttpParams ps) throws IOException {
                throw new IOException("portal unreachable");
            }

            public boolean isSecure(Socket s) {
                return true;
            }
        });
        Robolectric.buildActivity(CubeSplashActivity.class).setup();
        Wait.until(() -> ConstData.HOST_URL != null);
        assertEquals("https://saved.example", ConstData.HOST_URL);
    }
}
