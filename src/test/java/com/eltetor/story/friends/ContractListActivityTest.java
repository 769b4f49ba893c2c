package com.eltetor.story.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eltetor.story.CannedReply;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.cube.contracts.activity.ContractListActivity;
import com.eltetor.story.cube.contracts.manager.ContractsManager;
import com.eltetor.story.cube.contracts.model.request.ConstractsListRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContractListActivityTest {
    private ContractListActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
    }

    /** Registers a new user with these friends and logs it in. */
    static void userWithFriends(String... names) throws Exception {
        // Friends are registered before the user logs in, because register posts with no token.
        StringBuilder mobiles = new StringBuilder();
        // The mobiles are joined with commas and no leading comma, e.g. "13700000001,13700000002".
        for (String n : names) mobiles.append(mobiles.length() > 0 ? "," : "").append(Fixture.register(n));
        Fixture.login(Fixture.register("我"));
        // The friends are added with the token of "我", the user who just logged in.
        Fixture.post("user/friend/add", Fixture.token(), "mobiles", mobiles.toString());
    }

    private ListView open() throws Exception {
        activity = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mListview);
        // Row 0 is the header, so a count above 1 means at least one friend has arrived.
        Wait.until(() -> list.getAdapter().getCount() > 1);
        return list;
    }

    @Test
    public void showsFriendsAndSideBarMovesList() throws Exception {
        userWithFriends("赵一", "钱二", "孙三", "李四", "周五", "吴六", "郑七", "王八");
        ListView list = open();
        // Waits for the layout, so getChildAt has rows to return.
        Wait.forMillis(100);
        assertEquals(8, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Child 0 is the header; child 1, the first friend, carries the "好友" catalog, and the next
        // row in the same section hides it.
        View row = list.getChildAt(1);
        assertEquals("好友", Fixture.text(row, R.id.contactitem_catalog));
        assertEquals("赵一", Fixture.text(row, R.id.name));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.contactitem_catalog).getVisibility());
        assertEquals(0, list.getFirstVisiblePosition());
        // touch "友", the second of the side bar's 30 letters: the list moves to the first friend
        View bar = activity.findViewById(R.id.sideBar);
        // the rows (with their 删除 / 已添加 buttons) end where the side bar starts
        assertTrue(list.getWidth() > 0 && list.getRight() <= bar.getLeft());
        long t = SystemClock.uptimeMillis();
        // y is the middle of the second of 30 equal slots, e.g. a 600 px bar gives 30, inside the
        // 20 to 40 slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 1.5f / 30, 0));
        Wait.forMillis(100);
        // Position 1 is the first friend, since 0 is the header.
        assertEquals(1, list.getFirstVisiblePosition());
    }

    @Test
    public void deleteModeDeletesFriendsAndListReloads() throws Exception {
        userWithFriends("甲", "乙");
        ListView list = open();
        // The delete button stays hidden until the title bar's right button is clicked.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.delete).getVisibility());
        activity.findViewById(R.id.widget_titlebar_right).performClick();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("乙", Fixture.text(row, R.id.name));
        row.findViewById(R.id.delete).performClick();
        // A count of 2 is the header plus 甲.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("甲", Fixture.text(list.getAdapter().getView(1, null, list), R.id.name));
        // the last friend too: the list empties
        activity.findViewById(R.id.widget_titlebar_right).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Pulls the "data" array out of the server's reply, so the friend is gone on the server
        // too, not only from the view.
        assertEquals("[]", Fixture.post("user/friend/list", Fixture.token()).replaceAll(".*\"data\":(\\[.*]).*", "$1"));
    }

    @Test
    public void headerSharesToMoments() throws Exception {
        Fixture.login("13800000001");
        ListView list = open();
        // sentRequests keeps every earlier request, so only the ones after this index come from
        // this click.
        int before = WXAPIFactory.sentRequests().size();
        list.getChildAt(0).findViewById(R.id.clickitem).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(before);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("3Dwow：一份来自虚拟世界的邀请函", req.message.title);
        // A share to Moments carries the p=wx query.
        assertEquals("http://app-server.example:8080/service/s.htm?p=wx", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The side bar's letter overlay, added to the window manager, goes with the screen. */
    @Test
    public void letterOverlayRemovedWithScreen() throws Exception {
        ActivityController<ContractListActivity> c = Robolectric.buildActivity(ContractListActivity.class).setup();
        ShadowWindowManagerImpl wm = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(hasTextView(wm.getViews()));
        // The whole lifecycle runs, down to destroy, before the overlay is checked again.
        c.pause().stop().destroy();
        assertFalse(hasTextView(wm.getViews()));
    }

    static boolean hasTextView(List<View> views) {
        // Any TextView counts as the overlay.
        for (View v : new ArrayList<>(views)) if (v instanceof TextView) return true;
        return false;
    }

    /** A reply with another code than 200, 206 or 204 ends the request as failed. */
    @Test
    public void otherReplyCodeFails() throws Exception {
        ContractsManager m = ContractsManager.getInstance();
        // Every ContractsManager request now gets this reply; the previous AQuery is kept and put
        // back in finally, so later tests reach the stub server again.
        AQuery old = CannedReply.put(m, "{\"retCode\":\"500\",\"retDesc\":\"服务器错误\"}");
        try {
            ShadowToast.reset();
            activity = Robolectric.buildActivity(ContractListActivity.class).setup().get();
            // The screen's own list request fails first, with the "请求失败" toast.
            Wait.until(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));

            final List<ServerErrorResult> failed = new ArrayList<>();
            ServerController filter = new ServerController(activity);
            filter.setCallBackInterface(new DefaultServerInterface() {
                @Override
                public void businessFail(ServerErrorResult data) {
                    failed.add(data);
                }
            });
            // Sends the filtered list request through the same canned reply, to a callback of the
            // test's own.
            m.requestFilterContractsList(filter, activity, new ConstractsListRequest());
            Wait.until(() -> failed.size() == 1);
            // The failure carries "系统异常", not the reply's retDesc "服务器错误".
            assertEquals("系统异常", failed.get(0).errorStr);
        } finally {
            CannedReply.restore(m, old);
        }
    }
}
