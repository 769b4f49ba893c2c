package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData.HOME_SLIDMENU_URLS;
import com.eltetor.story.base.manager.ToastManager;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.CubeLoginActivity;
import com.eltetor.story.cube.main.fragment.CubeLoginFragment;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu2Fragment;
import com.eltetor.story.cube.order.fragment.Menu3Fragment;
import com.eltetor.story.cube.order.fragment.Menu4Fragment;
import com.eltetor.story.cube.order.fragment.Menu6Fragment;
import com.eltetor.story.cube.order.fragment.Menu7Fragment;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.session.LoginActivityTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class HomeDrawerTest extends HomeScreen {

    /** Each drawer item shows its page (title, URL) in the main content and closes the drawer. */
    @Test
    public void menuItemsSwapMainContent() {
        // The drawer is read from the home page fragment, so every check below sees the same
        // drawer that the items close.
        DrawerLayout drawer = home.getHomePageFragment().mDrawerLayout;
        Object[][] items = {
                {R.id.menu_item2, Menu2Fragment.class, "智慧政务", HOME_SLIDMENU_URLS.SLID2URL},
                {R.id.menu_item3, Menu3Fragment.class, "热点新闻", HOME_SLIDMENU_URLS.SLID3URL},
                {R.id.menu_item4, Menu4Fragment.class, "服务中心", HOME_SLIDMENU_URLS.SLID4URL},
                {R.id.menu_item6, Menu6Fragment.class, "消息", HOME_SLIDMENU_URLS.SLID6URL},
                {R.id.menu_item7, Menu7Fragment.class, "设置", HOME_SLIDMENU_URLS.SLID7URL}};
        // The first drawer is opened from Menu1Fragment's title bar. After each item, the page
        // just shown becomes the one whose title bar opens the drawer.
        View shown = shown(Menu1Fragment.class).getView();
        for (Object[] item : items) {
            // The drawer slides open over animation frames, so isDrawerOpen only turns true after
            // settle() has drawn them.
            click(shown, R.id.widget_titlebar_left);
            settle();
            assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
            click(home, (Integer) item[0]);
            settle();
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
            // The rows hold plain Objects, so the class is passed raw and the result is cast.
            WebviewBaseFragment page = (WebviewBaseFragment) shown((Class) item[1]);
            assertEquals(item[2], text(page.getView(), R.id.widget_titlebar_title));
            assertEquals(item[3], loaded(page));
            // The page on screen must also be the one the home screen records as current.
            assertEquals(page, home.currentFragment);
            shown = page.getView();
        }
        // Item 1 brings back Menu1Fragment and hides Menu7Fragment, the last page shown in the
        // loop.
        click(home, R.id.menu_item1);
        assertNotNull(shown(Menu1Fragment.class));
        assertEquals(null, shown(Menu7Fragment.class));
    }

    /** A home opened after the first one closed shows drawer pages of its own, not the closed home's. */
    @Test
    public void reopenedHomeShowsDrawerPagesOfItsOwn() {
        List<Fragment> first = drawerPages();
        // The first home is destroyed before the second opens. The @After pass skips it later,
        // because its controller is already destroyed.
        closeAll();
        home = open(CubeHomePageActivity.class, null);
        List<Fragment> second = drawerPages();
        // Pages are compared by position. Both lists come from drawerPages() with the same five
        // ids, so they have equal length.
        for (int i = 0; i < first.size(); i++) {
            assertNotSame(first.get(i), second.get(i));
        }
    }

    /** Shows drawer items 2, 3, 4, 6 and 7; the pages shown, in that order. */
    private List<Fragment> drawerPages() {
        List<Fragment> pages = new ArrayList<>();
        for (int id : new int[]{R.id.menu_item2, R.id.menu_item3, R.id.menu_item4, R.id.menu_item6, R.id.menu_item7}) {
            // Items are clicked without opening the drawer, because only the page swap matters
            // here.
            click(home, id);
            // click() has already idled the main looper, so currentFragment is the page for this
            // id.
            pages.add(home.currentFragment);
        }
        return pages;
    }

    /** Login opens its screen; the header shows the name a login page's cookie or a login gives. */
    @Test
    public void headerLoginRegisterAndUserName() throws Exception {
        click(home, R.id.mine_main_login_btn);
        CubeLoginActivity login = (CubeLoginActivity) openNext(home);
        CubeLoginFragment page = (CubeLoginFragment) login.currentFragment;
        // The name comes from the clu_username cookie of the login page, and clu_auth must come
        // with it.
        pageFinished(page, HOST + "/mobile/login.php", "clu_auth=A7; clu_username=wang");
        assertEquals("wang", text(home.getWindow().getDecorView(), R.id.mine_main_login_btn));
        // Once a name shows, the register button is gone, not merely hidden.
        assertEquals(View.GONE, home.findViewById(R.id.mine_main_register_btn).getVisibility());

        Activity signIn = open(LoginActivity.class, null);
        LoginActivityTest.submit(signIn, "13800000001", "abc123");
        // The name from the sign-in screen reaches the header later, so this waits instead of
        // asserting once.
        Wait.until(() -> "张三".equals(text(home.getWindow().getDecorView(), R.id.mine_main_login_btn)));
    }

    /** Back walks a page's web history; with none left it asks to press again, and a second press within 2 s exits. */
    @Test
    public void backWalksWebHistory() {
        click(home, R.id.menu_item3);
        Menu3Fragment page = shown(Menu3Fragment.class);
        link(page, HOST + "/mobile/news2.php");
        assertEquals(HOST + "/mobile/news2.php", loaded(page));
        walked(page.webView, HOME_SLIDMENU_URLS.SLID3URL, HOST + "/mobile/news2.php");
        // True means the web view took the key and stepped back one entry.
        assertTrue(back(home));
        assertEquals(HOME_SLIDMENU_URLS.SLID3URL, page.webView.getUrl());
        // With no history left, the first press only asks to press again.
        back(home);
        assertEquals("再按一次退出程序", toastText());
        assertFalse(home.isFinishing());
        // Waiting out the 2 s window makes the next press count as a first press again. That is
        // why the next press does not exit and the one after it does.
        Wait.forMillis(2000);
        assertFalse(backExits(home));
        assertTrue(backExits(home));
    }

    /** On a model that takes the custom toast, without the right to draw over other apps, back still asks to press again. */
    @Test
    public void exitPromptOnCustomToastModel() {
        // The field is static and outlives this test, so it is always reset in finally.
        ReflectionHelpers.setStaticField(ToastManager.class, "isCustomToast", true);
        try {
            back(home);
            assertEquals("再按一次退出程序", toastText());
            assertFalse(home.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(ToastManager.class, "isCustomToast", false);
        }
    }

    /** Presses back with System.exit held off; true if the screen finished and asked to exit the process. */
    static boolean backExits(Activity a) {
        // Every permission is allowed so that setSecurityManager(null) in finally is not refused.
        // Only exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                // This throws out of System.exit inside the back handling, so the process keeps
                // running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(a);
            // No exit was asked for, so this returns false even if the screen is finishing.
            return false;
        } catch (SecurityException e) {
            // Exit was asked for. This is true only if the screen also finished.
            return a.isFinishing();
        } finally {
            System.setSecurityManager(null);
        }
    }
}
