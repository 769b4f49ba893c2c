package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.constants.ConstData.HOME_BOM_URLS;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.CubeMaketActivity;
import com.eltetor.story.cube.order.fragment.MaketActSub2;
import com.eltetor.story.cube.order.fragment.MaketActSub3;
import com.eltetor.story.cube.order.fragment.MaketActSub4;
import com.eltetor.story.cube.order.fragment.MaketActSub5;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub1;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub2;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub4;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BottomTabsTest extends HomeScreen {

    /** Tabs 1, 2, 4 show their pages; tab 3 opens the market, whose tabs show theirs and whose first tab goes home. */
    @Test
    public void tabsAndMarket() throws Exception {
        // The bottom bar belongs to Menu1Fragment's view; its first tab's page is shown on
        // opening.
        View menu1 = shown(Menu1Fragment.class).getView();
        assertEquals(HOME_BOM_URLS.BOM1URL, loaded(shown(Menu1FragmentSub1.class)));
        click(menu1, R.id.bom2_contain);
        // Changing tab takes the previous page away; it is not kept hidden.
        assertNull(shown(Menu1FragmentSub1.class));
        assertEquals(HOME_BOM_URLS.BOM2URL, loaded(shown(Menu1FragmentSub2.class)));
        click(menu1, R.id.bom4_contain);
        assertEquals(HOME_BOM_URLS.BOM4URL, loaded(shown(Menu1FragmentSub4.class)));

        click(menu1, R.id.bom3_contain);
        // Tab 3 shows no page in home; it opens the market, whose first page is MaketActSub2 on
        // BOM3URL.
        CubeMaketActivity market = (CubeMaketActivity) openNext(home);
        assertTrue(market.currentFragment instanceof MaketActSub2);
        assertEquals(HOME_BOM_URLS.BOM3URL, loaded((WebviewBaseFragment) market.currentFragment));
        // Each row gives the market's button, the page class it shows and the URL that page loads;
        // the market's tabs 3, 4 and 5 load BOM5, BOM6 and BOM7.
        Object[][] tabs = {
                {R.id.bom3_contain, MaketActSub3.class, HOME_BOM_URLS.BOM5URL},
                {R.id.bom4_contain, MaketActSub4.class, HOME_BOM_URLS.BOM6URL},
                {R.id.bom5_contain, MaketActSub5.class, HOME_BOM_URLS.BOM7URL}};
        for (Object[] tab : tabs) {
            click(market, (Integer) tab[0]);
            assertTrue(((Class<?>) tab[1]).isInstance(market.currentFragment));
            assertEquals(tab[2], loaded((WebviewBaseFragment) market.currentFragment));
        }
        // The market's first tab closes the market, and home goes back to tab 1 with tab 4's page
        // gone.
        click(market, R.id.bom1_contain);
        assertTrue(market.isFinishing());
        assertEquals(HOME_BOM_URLS.BOM1URL, loaded(shown(Menu1FragmentSub1.class)));
        assertNull(shown(Menu1FragmentSub4.class));
    }

    /** A home and a market opened after the first ones closed show pages of their own, not the closed screens'. */
    @Test
    public void reopenedScreensShowPagesOfTheirOwn() throws Exception {
        // Eight pages in a fixed order, so the two lists match index by index.
        List<Fragment> first = tabPages();
        closeAll();
        home = open(CubeHomePageActivity.class, null);
        List<Fragment> second = tabPages();
        for (int i = 0; i < first.size(); i++) {
            assertNotSame(first.get(i), second.get(i));
        }
    }

    /** Back on the market's fourth tab steps back in the page's history with no reload (a reload would cancel the step). */
    @Test
    public void marketBackWalksWebHistory() throws Exception {
        click(shown(Menu1Fragment.class).getView(), R.id.bom3_contain);
        CubeMaketActivity market = (CubeMaketActivity) openNext(home);
        click(market, R.id.bom4_contain);
        WebviewBaseFragment page = (WebviewBaseFragment) market.currentFragment;
        // The page's history becomes BOM6URL, then goods2.php.
        walked(page.webView, HOME_BOM_URLS.BOM6URL, HOST + "/mobile/goods2.php");
        // Back is taken by the page, not by the activity.
        assertTrue(back(market));
        assertEquals(HOME_BOM_URLS.BOM6URL, page.webView.getUrl());
        // A reload would cancel the step back, so none may happen.
        assertEquals(0, shadowOf(page.webView).getReloadInvocations());
    }

    /** Shows tabs 1, 2 and 4, then the market's four tabs; the pages shown, in that order. */
    private List<Fragment> tabPages() throws Exception {
        List<Fragment> pages = new ArrayList<>();
        View menu1 = shown(Menu1Fragment.class).getView();
        pages.add(shown(Menu1Fragment.class));
        pages.add(shown(Menu1FragmentSub1.class));
        click(menu1, R.id.bom2_contain);
        pages.add(shown(Menu1FragmentSub2.class));
        click(menu1, R.id.bom4_contain);
        pages.add(shown(Menu1FragmentSub4.class));
        click(menu1, R.id.bom3_contain);
        CubeMaketActivity market = (CubeMaketActivity) openNext(home);
        pages.add(market.currentFragment);
        for (int id : new int[]{R.id.bom3_contain, R.id.bom4_contain, R.id.bom5_contain}) {
            click(market, id);
            pages.add(market.currentFragment);
        }
        return pages;
    }
}
