package com.eltetor.story.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.cube.session.activity.RegistActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private RegistActivity regist;
    private String mobile;

    @Before
    public void setUp() {
        StubServer.start();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UserTokenCacheBean.getInstance().userTokenModel = null;
        // Gives "139" plus eight digits, so each run registers a new account on the shared stub.
        // For example, a remainder of 67890123 gives 13967890123.
        mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    /** Get a code (after a bad number), wait out the countdown (shown from its full time), register, then log in with the new account. */
    @Test
    public void registersWithSmsCode() throws Exception {
        // Seven digits are refused on the device before any code is requested.
        type(R.id.number_ET, "1390000");
        click(R.id.tv_getsmscode);
        assertEquals("请检查手机号", ShadowToast.getTextOfLatestToast());

        String code = requestCode();
        View link = regist.findViewById(R.id.tv_getsmscode), countdown = regist.findViewById(R.id.countdown);
        assertEquals(View.GONE, link.getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The countdown shows its full 120 s at once, and 119 s one second later.
        assertEquals("等待 120 秒", ((TextView) countdown).getText().toString());
        Wait.forMillis(1000);
        assertEquals("等待 119 秒", ((TextView) countdown).getText().toString());
        // 121 s have now passed in total, past the end of the countdown, so the link returns.
        Wait.forMillis(120000);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        type(R.id.sms_code_ET, code);
        type(R.id.password_ET, "pass99");
        type(R.id.nickname_ET, "小王");
        click(R.id.regist_BTN);
        Wait.until(regist::isFinishing);
        assertEquals("恭喜您已注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, mobile, "pass99");
        Wait.until(login::isFinishing);
        assertEquals("小王", UserTokenCacheBean.getInstance().userName);
    }

    /** Code and password are checked before sending; the server's refusal is shown as it says. */
    @Test
    public void checksInputAndShowsRefusal() throws Exception {
        type(R.id.sms_code_ET, "12a");
        type(R.id.password_ET, "pass99");
        register("请检查验证码");
        String code = requestCode();
        type(R.id.sms_code_ET, code);
        type(R.id.password_ET, "pass_99");
        register("请检查密码6-15位");
        type(R.id.password_ET, "pass99");
        // This is always a code other than the one issued, so the server must refuse it.
        type(R.id.sms_code_ET, code.equals("000000") ? "000001" : "000000");
        register("验证码错误");
        assertFalse(regist.isFinishing());
    }

    private String requestCode() throws Exception {
        type(R.id.number_ET, mobile);
        click(R.id.tv_getsmscode);
        Wait.until(() -> "正在下发验证码...".equals(ShadowToast.getTextOfLatestToast()));
        return StubServer.smsCode(mobile);
    }

    private void register(String toast) throws Exception {
        // The number is typed each time because the first check runs before any number has been
        // entered.
        type(R.id.number_ET, mobile);
        // Without the reset, an earlier toast with the same text would end the wait before this
        // click is answered.
        ShadowToast.reset();
        click(R.id.regist_BTN);
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap; idling lets ButterKnife's debounce take the next tap. */
    private void click(int id) {
        regist.findViewById(id).performClick();
        Wait.forMillis(0);
    }

    private void type(int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }
}
