package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.order.activity.OrderDetailAct;
import com.eltetor.story.cube.order.entity.cachebean.OrderTranstCacheBean;
import com.eltetor.story.cube.order.entity.model.OrderItem;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 8: the host starts OrderDetailAct for the order in OrderTranstCacheBean; WeChat answers unpaid, a paid Alipay answer opens PaySuccessAct. */
    @Test
    public void showsCachedOrderAndPays() throws Exception {
        String token = login(newUser());
        addAddress(token, "韩梅梅", "淮海中路3号");
        @SuppressWarnings("unchecked")
        Object aid = ((List<Map<String, Object>>) post("user/queryaddress", token).get("data")).get(0).get("id_address");
        // Saves the order straight through the API, with the store and a comma-joined list of
        // goods detail ids.
        String id = (String) post("sacanorder/save", token, "id_store", "S201", "id_address", (String) aid,
                "id_goods_detail", "D101,D202").get("data");
        // The host puts the order into OrderTranstCacheBean before starting OrderDetailAct, and
        // the test fills it the same way. Gson reads the single-quoted, unquoted-key JSON. 398 is
        // 99 plus 299.
        OrderTranstCacheBean.orderItem = new Gson().fromJson("{id_order:'" + id + "',payment_amount:398,orderdetail:["
                + "{goodsdetails:[{description:'全身扫描',price:99}]},{goodsdetails:[{description:'15cm',price:299}]}]}", OrderItem.class);
        OrderDetailAct d = Robolectric.buildActivity(OrderDetailAct.class).setup().get();
        // This screen hides the address row.
        assertEquals(View.GONE, d.findViewById(R.id.goto_address).getVisibility());
        // The total shows as 398.0元 here, unlike the whole-number item prices.
        assertEquals("全身扫描 99元 15cm 299元 398.0元", text(d, R.id.order_name) + " " + text(d, R.id.order_price_main) + " "
                + text(d, R.id.order_scan_type) + " " + text(d, R.id.order_price_assit) + " " + text(d, R.id.order_price_all));

        payWeChatUnpaid(d);

        // Alipay answers paid from here on. reset() set it back to unpaid.
        PayTask.setPaidForTest(true);
        click(d.findViewById(R.id.choise_alipay));
        click(d.findViewById(R.id.payBtn));
        Wait.until(d::isFinishing);
        String order = PayTask.orders().get(PayTask.orders().size() - 1);
        // total_fee carries two decimals, so 398 is sent as "398.00".
        assertTrue(order, order.contains("out_trade_no=\"" + id + "\"") && order.contains("total_fee=\"398.00\""));
        assertEquals(id, started(PaySuccessAct.class).getStringExtra("orderID"));
    }
}
