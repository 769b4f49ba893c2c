package com.eltetor.story.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltetor.story.Wait;
import com.eltetor.story.base.push.mqtt.MQTTService;
import com.eltetor.story.base.service.TravelService;
import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.session.LoginActivityTest;
import com.synerel.sdk.base.LocalBroadcasts;

import butterknife.internal.DebouncingOnClickListener;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TravelServiceTest {

    @Before
    public void setUp() {
        StubServer.start();
        // A click leaves ButterKnife's static debounce flag off until its posted reset runs.
        // Setting it here keeps the first tap of this test from being swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Starting logged out makes the first registration carry status "0".
        UserTokenCacheBean.getInstance().userTokenModel = null;
    }

    /** Started with "push" it registers the device and starts MQTTService; login and logout register it again with the user's status. */
    @Test
    public void registersDeviceAndStartsMqtt() throws Exception {
        String device = DeviceUtil.getPushDeviceToken();
        startPush();
        assertEquals("0", StubServer.pushRegistration(device).get("status"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, "13800000002", "abc123");
        Wait.until(() -> "1".equals(status(device)));
        assertEquals("U2", StubServer.pushRegistration(device).get("user_id"));

        // The token is cleared before the logout broadcast, so the new registration sees no user.
        UserTokenCacheBean.getInstance().userTokenModel = null;
        LocalBroadcasts.sendLocalBroadcast(Constants.Key.KEY_BROADCAST_LOGOUT);
        Wait.until(() -> "0".equals(status(device)));
    }

    /** Starts TravelService with "push" as the host does; returns the start of MQTTService that its registration asks for. */
    static Intent startPush() throws Exception {
        // Flags 0, start id 1: one plain start, as the host would send.
        Robolectric.buildService(TravelService.class, new Intent("push")).create().startCommand(0, 1);
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent. The wait covers the registration
        // finishing asynchronously before MQTTService is started.
        Wait.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(MQTTService.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static Object status(String device) {
        Map<String, Object> r = StubServer.pushRegistration(device);
        // The result is null until the device has registered at all.
        return r == null ? null : r.get("status");
    }
}
