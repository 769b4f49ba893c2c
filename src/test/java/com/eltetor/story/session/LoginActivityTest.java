package com.eltetor.story.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.cube.session.activity.RegistActivity;
import com.synerel.sdk.base.LocalBroadcasts;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UserTokenCacheBean.getInstance().userTokenModel = null;
        UserTokenCacheBean.getInstance().userName = null;
    }

    /** A bad number and a wrong password are refused; the right ones log in, keep the user and tell the app. */
    @Test
    public void logsInAfterWrongInput() throws Exception {
        List<String> heard = new ArrayList<>();
        // The receiver counts login broadcasts. Exactly one is expected across all three submits.
        LocalBroadcasts.registerLocalReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { heard.add(i.getAction()); }
        }, "key_broadcast_login_success");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Ten digits are refused on the device with no server call, so the toast is read without
        // waiting.
        submit(login, "1380000001", "abc123");
        assertEquals("请检查手机号", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "abc124");
        // A wrong password is refused by the server, so the toast arrives asynchronously.
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserTokenCacheBean.getInstance().userTokenModel);
        assertFalse(login.isFinishing());

        submit(login, "13800000001", "abc123");
        Wait.until(login::isFinishing);
        // The field name is used as the model spells it.
        assertNotNull(UserTokenCacheBean.getInstance().userTokenModel.token);
        assertEquals("13800000001", UserTokenCacheBean.getInstance().userTokenModel.pohoneNum);
        assertEquals("张三", UserTokenCacheBean.getInstance().userName);
        // The broadcast is delivered by posting, so the looper runs before the count.
        Wait.forMillis(0);
        assertEquals(1, heard.size());
    }

    /** A refusal that comes after the user closed the progress dialog is still shown. */
    @Test
    public void refusalShownAfterDialogClosed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "13800000001", "abc124");
        // The dialog is closed before the server's reply arrives.
        ShadowDialog.getLatestDialog().cancel();
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    /** The login screen links to registration. */
    @Test
    public void linksToRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_regist_TV).performClick();
        Wait.forMillis(0);
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Also used by TravelServiceTest and RegistActivityTest. Idling after the tap lets the
     * debounce take the next submit.
     */
    public static void submit(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.login_mobile_ET)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password_ET)).setText(password);
        login.findViewById(R.id.login_BTN).performClick();
        Wait.forMillis(0);
    }
}
