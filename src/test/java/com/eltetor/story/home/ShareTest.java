package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.ShareMobActivity;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub1;
import com.eltetor.story.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.StubServer;

public class ShareTest extends HomeScreen {

    /** The page's title and subtitle are shared; a WeChat Moments share that WeChat answers earns the user a share credit, a Weibo share only its toast. */
    @Test
    public void shareFromTitleBarEarnsCredit() throws Exception {
        Menu1FragmentSub1 page = shown(Menu1FragmentSub1.class);
        // A unique name keeps share credits from other tests out of the exact count below.
        String user = "reader" + System.nanoTime();
        String url = HOST + "/mobile/story.php?share=1";
        pageFinished(page, url, "clu_auth=A5; clu_username=" + user);
        // "java_obj" is the name the page's JavaScript reaches the fragment by.
        Menu1FragmentSub1.InJavaScriptLocalObj js =
                (Menu1FragmentSub1.InJavaScriptLocalObj) shadowOf(page.webView).getJavascriptInterface("java_obj");
        js.getPageTitle("小城故事");
        js.getPageSubTitle("一段故事");
        idle();
        click(shown(Menu1Fragment.class).getView(), R.id.widget_titlebar_right);
        // The dialog is started for a result, and {@code ask} is kept to hand that result back to
        // home.
        Intent ask = shadowOf(home).getNextStartedActivity();
        ShareMobActivity dialog = open(ShareMobActivity.class, ask);
        click(dialog, R.id.share_btn4);
        // The share just made is the last one recorded.
        Platform.ShareParams sp = ShareSDK.shared().get(ShareSDK.shared().size() - 1);
        assertEquals("WechatMoments", sp.platform);
        assertEquals("小城故事", sp.title);
        assertEquals("一段故事", sp.text);
        assertEquals(url, sp.url);
        // WeChat answers "sent" at the app's wxapi.WXEntryActivity
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        open(WXEntryActivity.class, answer);
        assertTrue(dialog.isFinishing());
        // Passes the dialog's result to home, as the host does when a screen finishes for a
        // result.
        shadowOf(home).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The credit is recorded later, exactly once per answered share.
        Wait.until(() -> StubServer.creditShares(user) == 1);

        click(shown(Menu1Fragment.class).getView(), R.id.widget_titlebar_right);
        dialog = open(ShareMobActivity.class, shadowOf(home).getNextStartedActivity());
        click(dialog, R.id.share_btn1);
        assertEquals("已分享至新浪微博", ShadowToast.getTextOfLatestToast());
        // A Weibo share only toasts and leaves the dialog open.
        assertFalse(dialog.isFinishing());
    }

    /** A share that carries a prompt shows it above the platforms. */
    @Test
    public void sharePromptIsShown() {
        ShareInfoBundle info = new ShareInfoBundle();
        info.setSharePrompt("分享后可得积分");
        // The share info is read from the "data" extra.
        ShareMobActivity dialog = open(ShareMobActivity.class, new Intent(home, ShareMobActivity.class).putExtra("data", info));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_prompt_frame).getVisibility());
        assertEquals("分享后可得积分", ((TextView) dialog.findViewById(R.id.share_prompt)).getText().toString());
    }
}
