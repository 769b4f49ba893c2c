package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.ShareMobActivity;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.StubServer;

public class ShareTest extends HomeScreen {

    /** The page's title and subtitle are shared on each of six platforms; each success earns the user a share credit. */
    @Test
    public void shareFromTitleBarEarnsCredit() throws Exception {
        Menu1FragmentSub1 page = shown(Menu1FragmentSub1.class);
        String user = "reader" + System.nanoTime();
        String url = HOST + "/mobile/story.php?share=1";
        pageFinished(page, url, "clu_auth=A5; clu_username=" + user);
        Menu1FragmentSub1.InJavaScriptLocalObj js =
                (Menu1FragmentSub1.InJavaScriptLocalObj) shadowOf(page.webView).getJavascriptInterface("java_obj");
        js.getPageTitle("小城故事");
        js.getPageSubTitle("一段故事");
        idle();
        int[] buttons = {R.id.share_btn1, R.id.share_btn2, R.id.share_btn3, R.id.share_btn4, R.id.share_btn5, R.id.share_btn6};
        String[] platforms = {"SinaWeibo", "QZone", "Wechat", "WechatMoments", "WechatFavorite", "QQ"};
        for (int i = 0; i < buttons.length; i++) {
            click(shown(Menu1Fragment.class).getView(), R.id.widget_titlebar_right);
            Intent ask = shadowOf(home).getNextStartedActivity();
            ShareMobActivity dialog = open(ShareMobActivity.class, ask);
            click(dialog, buttons[i]);
            Platform.ShareParams sp = ShareSDK.shared().get(ShareSDK.shared().size() - 1);
            assertEquals(platforms[i], sp.platform);
            assertEquals("小城故事", sp.title);
            assertEquals("一段故事", sp.text);
            assertEquals(url, sp.url);
            assertTrue(dialog.isFinishing());
            shadowOf(home).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        Wait.until(() -> StubServer.creditShares(user) == 6);
    }
}
