package com.eltetor.story.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.contracts.activity.ContractListActivity;
import com.eltetor.story.cube.goods.activity.GoodsDoubleListAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDoubleListActTest {
    private Activity activity;
    private ListView list;

    @Before
    public void setUp() {
        // The portrait lists, pages, album and download all come from the stub server.
        StubServer.start();
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(GoodsDoubleListAct.class, intent).setup().get();
        list = activity.findViewById(R.id.mListview);
        // An empty list fails the wait, so every caller's intent must lead to at least one
        // portrait.
        Wait.until(() -> titles().size() > 0);
    }

    /** The portrait titles shown, row by row, left then right. */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Header and footer rows are skipped; each row between them holds one or two portraits.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            View row = a.getView(i, null, list);
            out.add(Fixture.text(row.findViewById(R.id.product_double_left), R.id.cubename));
            // The right half is hidden when a row holds one portrait, e.g. 11 portraits give 6
            // rows, the last with only a left one.
            if (row.findViewById(R.id.product_double_right).getVisibility() == View.VISIBLE)
                out.add(Fixture.text(row.findViewById(R.id.product_double_right), R.id.cubename));
        }
        return out;
    }

    @Test
    public void experienceListPagesRefreshesAndOpensAlbum() throws Exception {
        open(new Intent());
        assertEquals("体验人像", Fixture.text(activity.getWindow().getDecorView(), R.id.widget_titlebar_title));
        // Page 1 holds ten portraits.
        assertEquals(10, titles().size());
        assertEquals("上拉加载更多", Fixture.text(list, R.id.xlistview_footer_hint_textview));
        // load more: the footer asks for page 2, which holds the last portrait
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Wait.until(() -> titles().size() == 11);
        assertEquals("毕业", titles().get(10));
        assertEquals("没有更多了", Fixture.text(list, R.id.xlistview_footer_hint_textview));
        // pull down to refresh: page 1 again
        long t = SystemClock.uptimeMillis();
        // A press at y 10, moves in 50 px steps to 410 and a release there: a 400 px pull down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 410; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
        // The refresh replaces the list with page 1 alone, so it is back to 10.
        Wait.until(() -> titles().size() == 10);
        // the album "经典人像集" (Z1) opens its own list of three
        View left = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.product_double_left);
        assertEquals("查看专辑", Fixture.text(left, R.id.shareOrShow));
        left.findViewById(R.id.portrait_eye).performClick();
        Intent album = Fixture.nextStarted();
        // The album's id goes in "parent_id"; opening that same intent shows its three portraits.
        assertEquals("Z1", album.getStringExtra("parent_id"));
        open(album);
        assertEquals("[站姿, 坐姿, 侧影]", titles().toString());
    }

    @Test
    public void myListAndFriendsListFromTheFriendsList() throws Exception {
        Fixture.login("13800000001");
        // A "choise_form_item" of 2 asks for the logged-in user's own portraits, the "我的人像" title.
        open(new Intent().putExtra("choise_form_item", 2));
        assertEquals("我的人像", Fixture.text(activity.getWindow().getDecorView(), R.id.widget_titlebar_title));
        assertEquals("[我的旅行, 全家福]", titles().toString());
        // a friend's row on the friends list opens that friend's portraits
        Fixture.login(Fixture.register("我"));
        Fixture.post("user/friend/add", Fixture.token(), "mobiles", "13800000002");
        Activity friends = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        ListView fl = friends.findViewById(R.id.mListview);
        Wait.until(() -> fl.getAdapter().getCount() > 1);
        // Position 1 is the friend's row; position 0 is the header.
        fl.getAdapter().getView(1, null, fl).findViewById(R.id.clickitem).performClick();
        open(Fixture.nextStarted());
        assertEquals("亲友人像", Fixture.text(activity.getWindow().getDecorView(), R.id.widget_titlebar_title));
        assertEquals("[生日, 婚礼]", titles().toString());
    }

    /** Leaving the screen before the list of two arrives: the reply still lands without a crash. */
    @Test
    public void replyAfterLeavingTheScreen() throws Exception {
        Fixture.login("13800000001");
        // The screen is only created, then destroyed before the reply arrives; the wait passes
        // once the late reply has set the footer hint.
        ActivityController<GoodsDoubleListAct> c = Robolectric.buildActivity(GoodsDoubleListAct.class,
                new Intent().putExtra("choise_form_item", 2)).create();
        list = c.get().findViewById(R.id.mListview);
        c.destroy();
        Wait.until(() -> "没有更多了".equals(Fixture.text(list, R.id.xlistview_footer_hint_textview)));
    }

    @Test
    public void portraitDownloadsWithProgressAndShares() throws Exception {
        open(new Intent());
        // One past the header is the second row, whose left portrait is P01, "微笑".
        View p01 = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.product_double_left);
        assertEquals("微笑", Fixture.text(p01, R.id.cubename));
        View container = activity.findViewById(R.id.rodProgressbar_container);
        p01.findViewById(R.id.circle_product_circle_img).performClick();
        // The progress container shows at once on the click and hides when the download ends.
        assertEquals(View.VISIBLE, container.getVisibility());
        Wait.until(() -> container.getVisibility() == View.GONE);
        // The download is saved as WOWDownLoad/P01.zip on external storage and must open as a zip
        // holding P01.txt.
        File file = new File(Environment.getExternalStorageDirectory(), "WOWDownLoad/P01.zip");
        try (ZipFile zip = new ZipFile(file)) {
            assertTrue(zip.getEntry("P01.txt") != null);
        }
        // The bar's private progress field is read by reflection and must reach 100.
        assertEquals(100, (int) ReflectionHelpers.getField(activity.findViewById(R.id.roundProgressBar_id), "progress"));
        assertEquals("File downloaded", ShadowToast.getTextOfLatestToast());
        // share through the one-key share panel
        p01.findViewById(R.id.portrait_share).performClick();
        // The share panel's last entry is the share this click made.
        Platform.ShareParams sp = ShareSDK.shared().get(ShareSDK.shared().size() - 1);
        assertEquals("http://share.example:8080/PLStatus/s.htm?pid=P01", sp.url);
        assertEquals("http://app-server.example:8080/PLStatus/img/portrait/P01.png", sp.imageUrl);
    }
}
