package com.eltetor.story.service;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltetor.story.Wait;
import com.eltetor.story.base.service.TravelService;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.session.LoginActivityTest;
import com.synerel.sdk.base.LocalBroadcasts;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TravelServiceTest {

    @Before
    public void setUp() {
        StubServer.start();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowLog.clear();
    }

    /** Started with "push" it runs its registration thread, and runs it again on the app's login and logout. */
    @Test
    public void registersOnPushLoginAndLogout() throws Exception {
        Robolectric.buildService(TravelService.class, new Intent("push")).create().startCommand(0, 1);
        Wait.until(() -> count("push PushThread start") == 1);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, "13800000002", "abc123");
        Wait.until(() -> count("检测到登陆成功") == 1 && count("push PushThread start") == 2);

        LocalBroadcasts.sendLocalBroadcast(Constants.Key.KEY_BROADCAST_LOGOUT);
        Wait.until(() -> count("检测到退出登录") == 1 && count("push PushThread start") == 3);
    }

    static long count(String msg) {
        return ShadowLog.getLogsForTag("vtrip_android").stream().filter(l -> l.msg.equals(msg)).count();
    }
}
