package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub4;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class PayLinksTest extends HomeScreen {
    private Menu1FragmentSub4 page;

    @Before
    public void openTab4() {
        // bom4_contain selects the fourth tab of the home page.
        click(shown(Menu1Fragment.class).getView(), R.id.bom4_contain);
        page = shown(Menu1FragmentSub4.class);
    }

    /** type=alipay: the order string the link returns goes to Alipay, whose unpaid answer is shown. */
    @Test
    public void alipayLink() throws Exception {
        // Orders from earlier tests stay in the list, so index {@code before} is the one this link
        // sent.
        int before = PayTask.orders().size();
        link(page, HOST + "/mobile/pay.php?order_no=W1002&type=alipay");
        // HomeScreen makes the Alipay stub answer unpaid, which shows this toast.
        Wait.until(() -> "操作已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.orders().get(before).contains("out_trade_no=\"W1002\""));
    }

    /** type=alipay on a page that can't be reached: nothing goes to Alipay, and the screen stays. */
    @Test
    public void alipayLinkUnreachable() throws Exception {
        int before = PayTask.orders().size();
        // A failed fetch gives no other signal, so this waits for one more task to complete on
        // AsyncTask's pool.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        link(page, "https://offline.example/mobile/pay.php?order_no=W1002&type=alipay");
        Wait.until(() -> pool.getCompletedTaskCount() > done);
        // Runs what the finished task posted to the main thread before checking.
        idle();
        assertEquals(before, PayTask.orders().size());
        assertEquals(page, shown(Menu1FragmentSub4.class));
    }

    /** type=weipay: WeChat gets the signed order; its answer comes back as vip.weixin.pay (300 cancelled, 100 paid). */
    @Test
    public void wechatLink() throws Exception {
        List<?> sent = WXAPIFactory.sentRequests();
        int before = sent.size();
        link(page, HOST + "/mobile/pay.php?order_no=W1002&type=weipay");
        // {@code sent} is read again on each check, so its size grows as requests go out.
        Wait.until(() -> sent.size() > before);
        PayReq req = (PayReq) sent.get(before);
        assertEquals("wx5a1c0e7b3d2f9a61", req.appId);
        assertTrue(req.sign.length() > 0);
        // Opens WeChat's answer screen. An unpaid order answers with the cancel toast.
        openNext(home);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
    }
}
