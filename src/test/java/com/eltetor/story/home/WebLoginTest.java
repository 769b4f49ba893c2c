package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData.SESSION_URLS;
import com.eltetor.story.cube.main.activity.CubeLoginActivity;
import com.eltetor.story.cube.main.activity.CubeMaketActivity;
import com.eltetor.story.cube.main.activity.CubePaySuccActivity;
import com.eltetor.story.cube.main.activity.CubeRegisterActivity;

import org.junit.Test;

import java.util.Arrays;

public class WebLoginTest extends HomeScreen {

    /** The drawer's login and register open their pages, take the page title, walk web history on back, then close. */
    @Test
    public void loginAndRegisterPages() throws Exception {
        // Buttons and URLs pair by index.
        int[] buttons = {R.id.mine_main_login_btn, R.id.mine_main_register_btn};
        String[] urls = {SESSION_URLS.LOGIN_URL, SESSION_URLS.REGISTER_URL};
        for (int i = 0; i < 2; i++) {
            click(home, buttons[i]);
            Activity screen = openNext(home);
            // Each screen type keeps its page in its own currentFragment.
            WebviewBaseFragment page = (WebviewBaseFragment) (screen instanceof CubeLoginActivity
                    ? ((CubeLoginActivity) screen).currentFragment : ((CubeRegisterActivity) screen).currentFragment);
            assertEquals(urls[i], loaded(page));
            // The title differs per screen, so a title left from the first screen fails the check.
            shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "账号" + i);
            assertEquals("账号" + i, text(screen.getWindow().getDecorView(), R.id.widget_titlebar_title));
            link(page, HOST + "/mobile/forget.php");
            assertEquals(HOST + "/mobile/forget.php", loaded(page));
            // Pushed after the link, so back returns to the screen's own page.
            walked(page.webView, urls[i], HOST + "/mobile/forget.php");
            assertTrue(back(screen));
            assertEquals(urls[i], page.webView.getUrl());
            assertFalse(screen.isFinishing());
            // With history used up, this back closes the screen.
            back(screen);
            assertTrue(screen.isFinishing());
        }
    }

    /** A screen opened again after the first one closed shows a page of its own, on the new screen. */
    @Test
    public void reopenedScreensGetNewPages() {
        for (Class<? extends FragmentActivity> type : Arrays.asList(CubeLoginActivity.class, CubeRegisterActivity.class,
                CubePaySuccActivity.class, CubeMaketActivity.class)) {
            FragmentActivity screen = open(type, null);
            // The page is taken from R.id.home_content on each screen.
            Fragment first = screen.getSupportFragmentManager().findFragmentById(R.id.home_content);
            close(screen);
            FragmentActivity again = open(type, null);
            Fragment page = again.getSupportFragmentManager().findFragmentById(R.id.home_content);
            // The message names the screen type that failed.
            assertNotSame(type.getSimpleName(), first, page);
            // The page must belong to the new screen, not to the destroyed one.
            assertSame(again, page.getActivity());
        }
    }
}
