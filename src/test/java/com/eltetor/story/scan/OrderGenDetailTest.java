package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.activity.GouxuanSizeAct;
import com.eltetor.story.cube.scan.activity.OrderGenDetail;
import com.eltetor.story.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderGenDetailTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 7: the order's address, items and total; Alipay and WeChat answer unpaid, a paid WeChat answer opens PaySuccessAct. */
    @Test
    public void showsOrderAndPays() throws Exception {
        String token = login(newUser());
        addAddress(token, "韩梅梅", "淮海中路3号");
        System.setProperty("stub.location", SHANGHAI);
        ChooseSizeAct a = chooseSize();
        Wait.until(() -> text(a, R.id.nearby).equals("世纪大道8号"));
        click(row(list(a, R.id.mListview), "3D打印人像").findViewById(R.id.size_choose));
        ListView sizes = list(next(GouxuanSizeAct.class), R.id.listview);
        // 20cm is the third row, at position and id 2.
        sizes.performItemClick(row(sizes, "20cm"), 2, 2);
        // 99 for the scan plus 399 for 20cm gives 498.
        Wait.until(() -> text(a, R.id.all_price).equals("498元"));
        click(a.findViewById(R.id.pay_btn));
        Wait.until(() -> "已生成订单".equals(ShadowToast.getTextOfLatestToast()));
        OrderGenDetail d = next(OrderGenDetail.class);
        // The new order's id arrives in the "id_order" extra.
        String id = d.getIntent().getStringExtra("id_order");
        assertEquals("上海市上海市徐汇区淮海中路3号  韩梅梅  13911112222", text(d, R.id.address_value));
        assertEquals("全身扫描 99元 20cm 399元 订单总额 498元", text(d, R.id.order_name) + " " + text(d, R.id.order_price_main) + " "
                + text(d, R.id.order_scan_type) + " " + text(d, R.id.order_price_assit) + " "
                + text(d, R.id.order_price_all_title) + " " + text(d, R.id.order_price_all));

        // No method is chosen first, and the order reaches PayTask, so Alipay is the preselected
        // one. It answers unpaid after reset().
        click(d.findViewById(R.id.payBtn));
        Wait.until(() -> "操作已取消".equals(ShadowToast.getTextOfLatestToast()));
        String order = PayTask.orders().get(PayTask.orders().size() - 1);
        // 498 is sent as "498.00".
        assertTrue(order, order.contains("out_trade_no=\"" + id + "\"") && order.contains("total_fee=\"498.00\""));

        List<?> sent = payWeChatUnpaid(d);

        // Counts the requests so far, so the wait below sees only the paid attempt's request.
        int n = sent.size();
        WXAPIFactory.setPaidForTest(true);
        click(d.findViewById(R.id.payBtn));
        Wait.until(() -> sent.size() > n);
        // WeChat's answer arrives through WXPayEntryActivity. It has to be built before d can
        // finish.
        next(WXPayEntryActivity.class);
        Wait.until(d::isFinishing);
        assertEquals(id, started(PaySuccessAct.class).getStringExtra("orderID"));
    }
}
